package com.torrovia.doorbellphone.util;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.os.Build;
import android.os.ParcelUuid;

import com.garleno.blelib.model.core.ZZWBLEManager;
import com.garleno.zzwlib.util.SM3;
import com.torrovia.doorbellphone.model.DoorInfo;

import app.http.Logger;

/**
 * Opens a door over BLE: advertises the current 6-digit door password of the door's community and
 * building (manufacturer 23127, service 0000aaaa) for 5 s. A null door uses the stored house.
 */
public class BleSender {
    private static final int OPEN_MANUFACTURER = 23127;
    private static final String SERVICE_UUID = "0000aaaa-0000-1000-8000-00805f9b34fb";

    public static void sendBle(DoorInfo doorInfo) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !AppUtils.canSendBle()) {
            return;
        }
        String communityId = doorInfo != null ? doorInfo.communityId : AppUtils.ReadSharedPerference("app", "community_id");
        String buildNum = doorInfo != null ? doorInfo.getNum() : AppUtils.ReadSharedPerference("app", "build_num");
        if (AppUtils.isNullString(communityId) || "none".equals(communityId)) {
            Logger.i("BleSender", "no door to open");
            return;
        }
        String password = AppUtils.mergePsw(SM3.getNowKey(communityId, "", "", 3),
                SM3.getNowKey(communityId, AppUtils.isNullString(buildNum) ? "" : buildNum, "", 3));
        ParcelUuid serviceUuid = ParcelUuid.fromString(SERVICE_UUID);
        AdvertiseData data = new AdvertiseData.Builder()
                .addManufacturerData(OPEN_MANUFACTURER, password.getBytes())
                .addServiceUuid(serviceUuid)
                .build();
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setConnectable(false)
                .setTimeout(5000)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .build();
        ZZWBLEManager.getInstance().startAdvertise(5000, settings, data, null);
    }
}
