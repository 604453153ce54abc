/*
 * Holds the key names used in push message JSON objects and the event names under which PushHelper
 * dispatches messages to JavaScript callbacks.
 */
package com.garleno.zzwlib.push;

public class PushConstants {
    public final static String TITLE = "title";

    public final static String CONTENT = "content";

    public final static String EXTRAS = "extras";
    public final static String ANDROID = "android";

    public final static String CODE = "code";

    /**
     * 普通通知
     */
    public final static String NOTIFICATION_EVENT = "NotificationEvent";
    /**
     * 自定义消息
     */
    public final static String CUSTOM_MESSAGE_EVENT = "CustomMessageEvent";
    /**
     * 命令信号
     */
    public final static String COMMAND_EVENT = "CommandEvent";
}
