package com.torrovia.doorbellphone.util;

import android.content.Context;
import android.content.Intent;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.model.DoorInfo;

/**
 * Opens a door over Bluetooth: asks the app's ScreenReceiver (registered by MainActivity for
 * "com.torrovia.smarthouse_screenreceiver_ble_broadcast") to advertise the door password of the
 * door's community and building. A fresh random key, kept in the "app" store, proves that the
 * request comes from this app. A null door advertises the stored house's password.
 */
public class BleSender {
    public static final String ACTION = "com.torrovia.smarthouse_screenreceiver_ble_broadcast";

    public static void sendBle(DoorInfo doorInfo) {
        Context context = APP.getContext();
        if (context == null || !AppUtils.canSendBle()) {
            return;
        }
        String key = AppUtils.randomString(16);
        AppUtils.SharedPerferencesCreat("app", "ble_broadcast_random", key);
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("verift_key", key);
        if (doorInfo != null) {
            intent.putExtra("community_id_key", doorInfo.getCommunityId());
            intent.putExtra("build_num_key", doorInfo.getNum());
        }
        context.sendBroadcast(intent);
    }
}
