/*
 * Logs JPush pass-through messages.
 */
package com.torrovia.doorbellphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 极光推送自带的消息接收器
 * <p>
 * 这里用于调试  当用极光推送自带方式推送普通消息时输出日志
 */
public class MomentJPushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "MomentJPushMsg";

    @Override
    public void onReceive(Context context, Intent intent) {
        //收到了穿透消息
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // Only MESSAGE_RECEIVED broadcasts are handled; their message, extra and title values
            // are read from the JPush bundle keys and logged, and any other action is ignored.
            Bundle bundle = intent.getExtras();
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            String title = bundle.getString("cn.jpush.android.TITLE");

            Log.d(TAG, "extra:" + extra);
            Log.d(TAG, "title:" + title);
            Log.d(TAG, "收到的极光消息:" + message);

        }
    }
}
