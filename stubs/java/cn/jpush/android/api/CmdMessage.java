/* Stand-in for the JPush SDK's CmdMessage (a message handed to JPushMessageService callbacks). */
package cn.jpush.android.api;

public class CmdMessage {
}
