/*
 * Passes Vivo registration IDs to JPush's Vivo plugin and, on a notification click, rebroadcasts
 * the message's skip content as the "extra" string of an app broadcast.
 */
package com.garleno.zzwlib.push.vendors;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.service.PluginVivoMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.garleno.zzwlib.push.jpush.JLogger;

/**
 * Vivo厂商接收生命周期
 */
public class MyVivoMessageReceiver extends OpenClientPushMessageReceiver {

    final PluginVivoMessageReceiver jpushReceiver = new PluginVivoMessageReceiver();

    @Override
    public void onReceiveRegId(Context context, String regId) {
        jpushReceiver.onReceiveRegId(context, regId);
    }


    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        JLogger.d("Vivo onNotificationMessageClicked:" + JSON.toJSONString(msg));
        // A null message or null skip content ends here; an empty string passes but is dropped by
        // the isEmpty check below.
        if (msg == null || msg.getSkipContent() == null) return;
        String extra = msg.getSkipContent();
        JLogger.e("Vivo extra【" + extra + "】");
        if (!TextUtils.isEmpty(extra)) {
            Intent intent = new Intent();
            // A receiver must declare both this action and the category added next to get the
            // broadcast, since its filter has to include every category the intent carries.
            intent.setAction("com.torrovia.smarthouse.PushScheme.RECEIVE_MESSAGE");
            intent.addCategory("com.torrovia.smarthouse");
            intent.putExtra("extra", extra);
            context.sendBroadcast(intent);
        }

    }
}
