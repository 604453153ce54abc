/*
 * On each broadcast, the receiver bumps a static counter and, unless an earlier check is still
 * pending, schedules a check on RxJava's single-thread scheduler. The check searches running
 * services for the scan service. If the service is absent, it stores the SAN_IS_KILL flag in
 * shared preferences and sends a local status-1 broadcast; if the service is present, it clears
 * the flag. On counts divisible by five it also sends status 2 and subtracts that count from the
 * counter.
 */
package com.garleno.blelib.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.garleno.blelib.util.BleUseful;

import java.util.List;

public class BLELibProtectReceiver extends BroadcastReceiver {
    private static final String TAG = BLELibProtectReceiver.class.getSimpleName();
    private Context mContext;
    private boolean scan_service_is_running = false;
    // 扫描服务的名字
    private static final String SCAN_SERVICE_NAME = "com.garleno.blelib.service.BLELibScanService";

    /**
     * Static, so it is shared by every receiver instance; all reads and writes take the class
     * lock.
     */
    private static int timeCount = 0;

    /**
     * While this check is pending and not disposed, later broadcasts only increment timeCount and
     * return.
     */
    private Disposable checkDis = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        final int count;
        synchronized (BLELibProtectReceiver.class) {
            timeCount++;
            count = timeCount;
        }

        if (checkDis != null && !checkDis.isDisposed()) {
            return;
        }

        // The count is captured here, so the modulo test sees this broadcast's value. For example,
        // a count of 5 triggers reScan and takes those 5 off the count.
        checkDis = Observable.just(count)
                .observeOn(Schedulers.single())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        checkServices();

                        if (integer % 5 == 0) {
                            reScan();
                            synchronized (BLELibProtectReceiver.class) {
                                timeCount -= integer;
                            }
                        }

                        // Disposing once the work is done lets the next broadcast schedule a fresh
                        // check.
                        if (checkDis != null && !checkDis.isDisposed()) {
                            checkDis.dispose();
                        }
                    }
                });
    }

    private void checkServices() {
        // Reset before every search so that a service that stopped since the last check is
        // reported as absent.
        scan_service_is_running = false;
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 60 running services returned by the system are searched for the scan
        // service class name.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(60);
        for (int i = 0; i < runningService.size(); i++) {
            switch (runningService.get(i).service.getClassName()) {
                case SCAN_SERVICE_NAME:
                    scan_service_is_running = true;
                    break;
            }
        }

        if (!scan_service_is_running) {
            Log.e(TAG, "scan server be killed");

            BleUseful.SharedAppPerferencesCreat("SAN_IS_KILL", "1");

            Intent intent = new Intent("ZZWBLEManager_SCAN_STATE_ACTION");
            intent.putExtra("status", (short) 1);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        } else {
            Log.v(TAG, "scan server is running");
            BleUseful.clearAPPSpecialPreferences("SAN_IS_KILL");
        }
    }

    /**
     * 扫描异常广播
     */
    private void reScan() {
        // Uses the same action as checkServices but with status 2, and is sent only from the
        // divisible-by-five path.
        Intent intent = new Intent("ZZWBLEManager_SCAN_STATE_ACTION");
        intent.putExtra("status", (short) 2);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
