/*
 * Starts and stops BLE advertising as the screen turns on and off, using the shared ZZWBLEManager
 * instance. Screen-on calls startAdvertise with fixed payload arrays and two fixed service UUIDs,
 * and screen-off calls stopAdvertise. Below API 21 both events are only logged, and an intent
 * without an action is ignored.
 */
package com.garleno.blelib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import com.garleno.blelib.model.core.ZZWBLEManager;

/**
 * 屏幕亮灭广播接收器
 */
public class BLEScreenReceiver extends BroadcastReceiver {
    private static final String TAG = "ScreenReceiver";

    /**
     * 屏幕状态:亮
     */
    public static final String SCREEN_ACTION_ON = Intent.ACTION_SCREEN_ON;

    /**
     * 屏幕状态:灭
     */
    public static final String SCREEN_ACTION_OFF = Intent.ACTION_SCREEN_OFF;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (SCREEN_ACTION_ON.equals(action)) {
            // 亮屏 开始广播
            Log.d(TAG, "亮屏发送广播:");
            // The advertising calls are guarded to Lollipop (API 21) and later, where the
            // platform's BLE advertising support begins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The payload arrays and UUIDs are rebuilt on every screen-on, so each start sends
                // identical values.
                byte[] adv={0x30,0x36,0x34,0x33,0x32,0x31};
                byte[] adv_data={0x39,0x38,0x37,0x36,0x35,0x34};
                ParcelUuid parcelUuid = ParcelUuid.fromString("0000aaaa-0000-1000-8000-00805f9b34fb");
                ParcelUuid parcelUuid1 = ParcelUuid.fromString("00000001-0000-1000-8000-00805f9b34fb");
                ZZWBLEManager.getInstance().startAdvertise(0,0x01AA,adv,parcelUuid,adv_data,parcelUuid1);
            }
        } else if (SCREEN_ACTION_OFF.equals(action)) {
            // 灭屏 停止广播
            Log.d(TAG, "熄灭屏广播停止:");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Screen-off only asks the manager to stop; it does not check whether advertising
                // was started.
                ZZWBLEManager.getInstance().stopAdvertise();
            }
        }
    }
}
