/*
 * Pauses or resumes JPush on request: the broadcast's action string carries a numeric code, 1001
 * to stop push and 1002 to resume it.
 */
package com.torrovia.doorbellphone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.torrovia.doorbellphone.util.LogUtil2;

public class UnCallReceiver extends BroadcastReceiver {

    /**
     * 1001: 暂停推送
     * 1002: 恢复推送
     */
    private int actionCode;
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must be a decimal integer; a null or non-numeric action makes Integer.valueOf
        // throw NumberFormatException before the switch.
        actionCode=Integer.valueOf(intent.getAction());
        switch (actionCode){

            case 1001:
                JPushInterface.stopPush(context);
                LogUtil2.v("CDL","暂停推送服务");
                break;
            case 1002:
                // Resuming only when push is stopped makes a repeated 1002 a no-op; codes other
                // than 1001 and 1002 do nothing.
                if (JPushInterface.isPushStopped(context)) {
                    LogUtil2.v("CDL","恢复极光服务");
                    JPushInterface.resumePush(context);
                }
                break;
        }
    }
}
