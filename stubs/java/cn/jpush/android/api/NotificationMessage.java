/* Stand-in for the JPush SDK's NotificationMessage (a message handed to JPushMessageService callbacks). */
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
