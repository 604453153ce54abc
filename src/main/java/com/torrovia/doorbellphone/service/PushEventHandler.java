/*
 * Turns push-service callbacks into Intents that carry the JPush broadcast actions and extras,
 * then runs each through a new JpushReceiver on the application context, so registration,
 * connection, custom-message and notification events all reach the same receiving code. Alias, tag
 * and tag-check results skip that step and go straight to one MyJPushMessageReceiver kept for the
 * handler's lifetime. Command results are only logged. One handler serves the process through
 * getInstance.
 */
package com.torrovia.doorbellphone.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import com.torrovia.smarthouse.zzw.commonlib.model.push.internal.MyJPushMessageReceiver;

/**
 * Takes the callbacks of the JPush service (CustomJPushService) and hands them to the app's push
 * handling: messages, notifications, the registration id and connection changes go to
 * JpushReceiver as the JPush broadcasts it handles, alias and tag results to the push client.
 */
public class PushEventHandler {
    private static final String TAG = "PushEventHandler";
    /**
     * Shared instance; replaced whenever getInstance is called with a context whose application
     * context is not the stored one.
     */
    private static PushEventHandler instance;
    /**
     * Always the application context, so the singleton never holds on to an Activity.
     */
    private final Context context;
    private final MyJPushMessageReceiver resultReceiver = new MyJPushMessageReceiver();

    private PushEventHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushEventHandler getInstance(Context context) {
        // Compared by identity: a different application context gets a new handler, and the old
        // one is dropped.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushEventHandler(context);
        }
        return instance;
    }

    private void toReceiver(Intent intent) {
        // A new receiver for each event; onReceive is called directly on the calling thread rather
        // than through the system broadcast queue.
        new JpushReceiver().onReceive(context, intent);
    }

    /**
     * The context parameter of these callbacks is not used; the stored application context is
     * passed on instead.
     */
    public void onRegister(Context context, String registrationId) {
        toReceiver(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, registrationId));
    }

    public void onConnected(Context context, boolean connected) {
        toReceiver(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, connected));
    }

    public void onMessage(Context context, CustomMessage message) {
        // The title goes to EXTRA_TITLE and the message body to EXTRA_ALERT, the extras a JPush
        // message broadcast carries.
        toReceiver(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, message.title)
                .putExtra(JPushInterface.EXTRA_ALERT, message.message)
                .putExtra(JPushInterface.EXTRA_EXTRA, message.extra));
    }

    /**
     * Shared by arrived and opened notifications; only the action differs, so the receiver tells
     * them apart by the Intent action.
     */
    private void notification(String action, NotificationMessage message) {
        toReceiver(new Intent(action)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_CONTENT_TITLE, message.notificationTitle)
                .putExtra(JPushInterface.EXTRA_ALERT, message.notificationContent)
                .putExtra(JPushInterface.EXTRA_EXTRA, message.notificationExtras)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, message.notificationId));
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        notification(JPushInterface.ACTION_NOTIFICATION_RECEIVED, message);
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        notification(JPushInterface.ACTION_NOTIFICATION_OPENED, message);
    }

    public void onCommandResult(Context context, CmdMessage message) {
        Log.d(TAG, "command result " + message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        resultReceiver.onAliasOperatorResult(context, message);
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        resultReceiver.onTagOperatorResult(context, message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        resultReceiver.onCheckTagOperatorResult(context, message);
    }
}
