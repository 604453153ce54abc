/*
 * Handles three broadcasts. On screen on, it starts AutoOpenController, and on screen off it
 * closes it, but only when the yaoyiyao_open preference is "1". A custom action whose verift_key
 * extra matches the stored ble_broadcast_random value triggers a BLE advertisement: the keys from
 * KeyGenerator are merged into a password and sent together with building UUIDs and the encoded
 * login phone, using the stored community and building when the extras are empty. Six seconds
 * later, a second advertisement carries the current time string.
 */
package com.torrovia.doorbellphone.receiver;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.torrovia.doorbellphone.autoopen.AutoOpenController;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.KeyGenerator;
import app.http.Logger;
import com.torrovia.doorbellphone.util.NumberUtils;
import com.torrovia.smarthouse.zzw.commonlib.ice.TimeUtil;
import com.torrovia.smarthouse.zzw.commonlib.thread.ThreadUtils2;
import com.garleno.blelib.model.core.ZZWBLEManager;
import com.garleno.blelib.util.BleUseful;

public class ScreenReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignore broadcasts that have no intent or no action.
        if(intent==null) return;
        String action = intent.getAction();
        if(action==null) return;

        if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Logger.i("ScreenReceiver", "screen on");
                // Only the exact string "1" enables auto-open; any other stored value leaves the
                // controller untouched.
                if (AppUtils.ReadSharedPerference("app", "yaoyiyao_open").equals("1")) {
                    AutoOpenController.open(context.getApplicationContext());
                }
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
            Logger.i("ScreenReceiver", "screen off");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (AppUtils.ReadSharedPerference("app", "yaoyiyao_open").equals("1")) {
                    AutoOpenController.close();
                }
            }
        } else if ("com.torrovia.smarthouse_screenreceiver_ble_broadcast".equals(action)) {
            Logger.i("ScreenReceiver", "prepare send broadcast");
            String outboxVerift = intent.getStringExtra("verift_key");
            String appverift = AppUtils.ReadSharedPerference("app", "ble_broadcast_random");
            // The stored value is the receiver of equals, so a missing verift_key extra (null)
            // simply fails the check.
            if (appverift.equals(outboxVerift)) {
                Logger.i("ScreenReceiver", "verify");
                String buildNumKey = intent.getStringExtra("build_num_key");
                String communityidKey = intent.getStringExtra("community_id_key");
                // The argument order is community first, then building, which matches
                // sendBroadcast's parameters.
                sendBroadcast(communityidKey, buildNumKey);
            } else {
                Logger.i("ScreenReceiver", "dont verify");
            }
        }
    }


    private void sendBroadcast(String communityid, String buildno) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Logger.i("ScreenReceiver", "发送广播:");
        // Empty or missing extras fall back to the stored community_id and build_num values.
        if (TextUtils.isEmpty(communityid)) {
            communityid = AppUtils.ReadSharedPerference("app", "community_id");
        }
        if (TextUtils.isEmpty(buildno)) {
            buildno = AppUtils.ReadSharedPerference("app", "build_num");
        }
        // A value of "none" (any case) in either field means there is no place info, so nothing is
        // advertised.
        if ("none".equalsIgnoreCase(communityid) || "none".equalsIgnoreCase(buildno)) {
            Logger.i("ScreenReceiver", "send broadcast error have no info");
            return;
        }
        String fullPassword = null;
        String communityPassword = null;
        try {
            // The first key uses community and building; the second uses the community alone. Any
            // exception leaves a key null, and the null check below then aborts.
            fullPassword = KeyGenerator.getNowKey(communityid, buildno, "", 3);
            communityPassword = KeyGenerator.getNowKey(communityid, "", "", 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fullPassword == null || communityPassword == null) {
            Logger.e("ScreenReceiver", "send broadcast error is null");
            return;
        }
        String password = AppUtils.mergePsw(communityPassword, fullPassword);//获取密码
        int mianManufacture = 23127;//开门
        int secondManufacture = 31351;//登录号
        String serviceUuid = "0000aaaa-0000-1000-8000-00805f9b34fb";//服务uuid
        ParcelUuid parcelServiceUuid = ParcelUuid.fromString(serviceUuid);
        String buildnum = buildno;
        byte[] manData = password.getBytes();//安卓厂商数据
        // The merged password bytes go out twice, as manufacturer data and as service data under
        // the fixed 16-bit service UUID, alongside the two UUIDs from buildUuids.
        AdvertiseData mainAdv = createAdvertiseData(mianManufacture, manData, parcelServiceUuid, password.getBytes(), buildUuids(buildnum));
        byte[] secondManData = encodePhone(AppUtils.ReadSharedPerference("app", "loginphone"));//绑定手机的安卓厂商数据
        // No varargs are passed, so this packet has no service UUIDs; with a null service UUID it
        // has no service data either, only the encoded phone.
        AdvertiseData scanAdv = createAdvertiseData(secondManufacture, secondManData, null, new byte[0]);
        // Both the advertise call and the settings use 5000 ms.
        ZZWBLEManager.getInstance().startAdvertise(5000, createAdvSettings(false, 5000), mainAdv, scanAdv);

        ThreadUtils2.getScheduler().scheduleDirect(() -> {
            try {
                // Waits 6000 ms, longer than the 5000 ms window above, before the time
                // advertisement starts.
                Thread.sleep(6000);
                Logger.e("ScreenReceiver", "time : " + TimeUtil.getNowString2());
                advertiseTime(buildnum, TimeUtil.getNowString2());
            } catch (InterruptedException e) {
                Logger.e("ScreenReceiver", "send time broadcast error " + e.toString());
                e.printStackTrace();
            }
        });
    }

    private void advertiseTime(String buildnum, String time) {

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            Log.e("ScreenReceiver", "5.0以下");
            return;
        }
        if (time == null) {
            return;
        }
        // This packet carries the time string bytes as manufacturer data plus the building UUIDs.
        // It has no service data and no second AdvertiseData.
        int timeData = 21577;
        byte[] byteMessage = time.getBytes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ZZWBLEManager.getInstance().startAdvertise(2000, createAdvSettings(false, 2000),
                    createAdvertiseData(timeData, byteMessage, null, null, buildUuids(buildnum)), null);
    }

    /**
     * Uses low latency and high transmit power. The timeout is in milliseconds and, on this
     * platform API, may not exceed 180000.
     */
    public AdvertiseSettings createAdvSettings(boolean connectable, int timeoutMillis) {
        AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder();
        builder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        builder.setConnectable(connectable);
        builder.setTimeout(timeoutMillis);
        builder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        AdvertiseSettings mAdvertiseSettings = builder.build();
        return mAdvertiseSettings;
    }

    /**
     * Each entry in requestServiceUuids is added as a service UUID. Service data is added only
     * when both its UUID and its bytes are non-null. A manufacture of -1 or null manData skips the
     * manufacturer data.
     */
    public AdvertiseData createAdvertiseData(int manufacture, byte[] manData, ParcelUuid serviceUuid, byte[] serviceData, ParcelUuid... requestServiceUuids) {
        AdvertiseData.Builder mDataBuilder = new AdvertiseData.Builder();
        if (requestServiceUuids != null && requestServiceUuids.length > 0) {
            for (int i = 0; i < requestServiceUuids.length; i++) {
                mDataBuilder.addServiceUuid(requestServiceUuids[i]);
            }
        }
        if (serviceUuid != null && serviceData != null) {
            mDataBuilder.addServiceData(serviceUuid, serviceData);
        }
        if (manufacture != -1 && manData != null) {
            mDataBuilder.addManufacturerData(manufacture, manData);
        }
        return mDataBuilder.build();
    }

    /**
     * Each character's hex value has a running offset added to it. The offset starts at 0x21 and
     * drops by 2 per character, so a character with hex 31 becomes 31+21=52 at index 0 and
     * 31+1f=50 at index 1. From index 17 the offset is negative. toHexString does not pad, so a
     * sum below 0x10 gives a single digit.
     */
    public byte[] encodePhone(String loginphone) {
        char[] phoneChar = loginphone.toCharArray();
        String s = "";
        String strcharb16;
        int offset = 0x21;
        for (int i = 0; i < phoneChar.length; i++) {
            strcharb16 = BleUseful.str2HexStr(String.valueOf(phoneChar[i]));
            s += Integer.toHexString(Integer.parseInt(strcharb16, 16) + offset);
            offset--;
            offset--;
        }
        Logger.i("ScreenReceiver", "加密后16进制byte:" + s);
        byte[] data = BleUseful.hexStringToBytes(s);
        return data;
    }

    /**
     * Returns two 16-bit-style UUIDs on the Bluetooth base. The first embeds the four digits that
     * frontCompWithZore produces from the building number; if that is "0012", the UUID is
     * 00000012-0000-1000-8000-00805f9b34fb. A non-numeric number falls back to 000a. The second
     * UUID is always 0000000a-0000-1000-8000-00805f9b34fb.
     */
    private ParcelUuid[] buildUuids(String buildnum) {
        String encouse = "0000";
        int buildn = 0;
        try {
            buildn = Integer.valueOf(buildnum);
            encouse += NumberUtils.frontCompWithZore(buildn, 4);
        } catch (NumberFormatException e) {
            Log.e("ScreenReceiver", "append uuid error use encourse uuid");
            encouse += "000a";
        }
        encouse += "-0000-1000-8000-00805f9b34fb";
        String aesUuid = "0000" + "000a" + "-0000-1000-8000-00805f9b34fb";
        ParcelUuid pEncouseUuid = ParcelUuid.fromString(encouse);
        ParcelUuid pAesUuid = ParcelUuid.fromString(aesUuid);
        return new ParcelUuid[]{pEncouseUuid, pAesUuid};
    }

}
