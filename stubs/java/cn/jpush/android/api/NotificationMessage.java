/* Stand-in for the JPush SDK's NotificationMessage (a message handed to JPushMessageService callbacks). */
package cn.jpush.android.api;

public class NotificationMessage {
}
