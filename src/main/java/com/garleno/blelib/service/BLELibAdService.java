/*
 * Keeps a BLEScreenReceiver registered for screen on/off broadcasts while the service runs, but
 * only on devices that report BLE and only in the app's main process. onCreate checks the BLE
 * feature and then calls initBroadCast. initBroadCast reads this process's name from /proc and
 * registers the receiver when that name matches the package. onDestroy unregisters it through
 * removeBroadCast, which initBroadCast also calls first so one receiver at most is registered.
 */
package com.garleno.blelib.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.garleno.blelib.receiver.BLEScreenReceiver;
import com.garleno.blelib.util.ToastUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 支持低功耗蓝牙的时候才注册屏幕亮灭广播
 */
public class BLELibAdService extends Service {
    /**
     * Receiver currently registered by this service, or null when none is.
     */
    private BLEScreenReceiver screenReceiver;
    public BLELibAdService() {
    }

    /**
     * Reads /proc/<pid>/cmdline and returns its first line, or null if the file cannot be opened
     * or read.
     */
    private String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // cmdline ends its arguments with NUL characters; trim removes them (they are
                // below space), so the name can equal the package name exactly.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    private void initBroadCast(){
        String packageName = getApplicationContext().getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        // A null name counts as the main process, so registration still happens; a secondary
        // process such as "pkg:remote" differs from "pkg" and registers nothing.
        if (processName == null || processName.equals(packageName)) {
            // Unregistering any earlier receiver first means a repeated call never leaves two
            // receivers registered.
            removeBroadCast();
            screenReceiver = new BLEScreenReceiver();
            // 注册广播接收者
            IntentFilter filter = new IntentFilter();
            // 设置要接受的广播Action
            filter.addAction(BLEScreenReceiver.SCREEN_ACTION_ON);
            filter.addAction(BLEScreenReceiver.SCREEN_ACTION_OFF);
            // 注册广播接收者
            registerReceiver(screenReceiver, filter);
        }
    }

    private void removeBroadCast(){
        if (screenReceiver != null) {
            // 反注册
            unregisterReceiver(screenReceiver);
            // Clearing the field makes a second call a no-op, so onDestroy is harmless when
            // nothing was registered.
            screenReceiver = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.e("BLELibAdService", "not support ble");
            ToastUtils.showToast("不支持");
            // Returning here means no receiver is created, and onDestroy later finds
            // screenReceiver null.
            return;
        }
        initBroadCast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeBroadCast();
    }
}
