/*
 * Receives JPush callbacks as a JPushMessageService. Most registration, connection, message and
 * notification events go to the PushEventHandler singleton. Alias and tag results are logged,
 * forwarded, and then passed on to the superclass. Dismissed, unshown and in-app-shown events are
 * only logged. onCreate puts the service in the foreground with an ongoing notification on Android
 * O and later.
 */
package com.torrovia.doorbellphone.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.torrovia.smarthouse.R;

public class CustomJPushService extends JPushMessageService {
    private static final String TAG = "CustomJPushService";

    /**
     * Builds a notification that cannot be swiped or auto-cancelled and marks this service as
     * foreground with it, so the service keeps running as a service-category process.
     */
    private void startForeground() {
        Log.d(TAG, "startForeground: ");
        // A channel-based builder is used only on API 26 and later; on older releases nothing is
        // done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_EXPANDABLE = "jpushrecvs";
            NotificationCompat.Builder nb = new NotificationCompat.Builder(this, CHANNEL_EXPANDABLE);

            nb.setContentText("安家智慧服务")
                    .setSmallIcon(R.drawable.appicon)//图标
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setAutoCancel(false)//单击后不自动取消
                    .setOngoing(true)//单击不会被清除
                    .setCategory(NotificationCompat.CATEGORY_SERVICE);
            Notification build = nb.build();
            // The fixed id 96669 identifies this ongoing notification; calling again with the same
            // id replaces it instead of adding another.
            startForeground(96669, build);

        }
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "别名结果:" + jPushMessage);
        // The handler sees the result first, then the superclass runs its default handling; tag
        // results follow the same order.
        PushEventHandler.getInstance(this).onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "标签检查结果:" + jPushMessage);
        PushEventHandler.getInstance(this).onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        // Command results, connection changes, custom messages, arrivals and openings are
        // forwarded only, with no superclass call.
        PushEventHandler.getInstance(this).onCommandResult(context, cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        PushEventHandler.getInstance(this).onConnected(context, b);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Called right after super.onCreate so the service is in the foreground as soon as it
        // exists.
        startForeground();
        Log.d(TAG, "安家实现的极光推送接收创建");
    }

    @Override
    public void onInAppMessageClick(Context context, NotificationMessage notificationMessage) {
        // An in-app message click is treated like opening a notification, so both reach
        // onNotifyMessageOpened in PushEventHandler.
        onNotifyMessageOpened(context, notificationMessage);
    }

    @Override
    public void onInAppMessageShow(Context context, NotificationMessage notificationMessage) {
        Log.i(TAG, "应用内消息展示回调");

    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        PushEventHandler.getInstance(this).onMessage(context, customMessage);
    }

    /**
     * Multi-action clicks are ignored.
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        PushEventHandler.getInstance(this).onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.i(TAG, "清除通知回调");
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        PushEventHandler.getInstance(this).onNotifyMessageOpened(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageUnShow(Context context, NotificationMessage notificationMessage) {
        Log.i(TAG, "通知未展示回调");

    }

    @Override
    public void onRegister(Context context, String s) {
        PushEventHandler.getInstance(this).onRegister(context, s);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {

        Log.d(TAG, "标签结果:" + jPushMessage);
        PushEventHandler.getInstance(this).onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }
}
