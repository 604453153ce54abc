/*
 * Logs every broadcast it receives, along with the pushed text that the push service puts in the
 * key_push_arrive extra.
 */
package com.garleno.distributedpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garleno.distributedpush.utils.LogUtil;

public class ZZWPushReceiver extends BroadcastReceiver {
    private static final String TAG = "ZZWPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e(TAG, "onReceive: "+intent.getAction());
        try {
            // getStringExtra returns null when the extra is absent.
            String msg = intent.getStringExtra("key_push_arrive");
            LogUtil.e(TAG, "msg: --" + msg);
        }catch (Exception e){}
    }
}
