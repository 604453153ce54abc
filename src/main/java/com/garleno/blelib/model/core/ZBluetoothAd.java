/*
 * Singleton that does BLE advertising through the platform BluetoothLeAdvertiser; init must run
 * first to capture the application context and adapter. Each startAction runs on a new thread: it
 * switches Bluetooth on and waits for it, starts advertising, and, for a positive timeout, sleeps
 * and then calls stopAction. If no advertiser can be obtained, it retries on fresh threads up to a
 * shared counter limit. The result of the platform start call goes to the app as a local broadcast
 * that carries a status extra.
 */
package com.garleno.blelib.model.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.garleno.blelib.logging.LogUtilBLE;
import com.garleno.blelib.util.ToastUtils;

class ZBluetoothAd {

    ZBluetoothAd() {
    }

    public static ZBluetoothAd getInstance() {
        return ZBluetoothAdClassHolder.ourInstance;
    }

    /**
     * tag
     */
    private static final String TAG = "ZBluetoothAd";
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    BluetoothLeAdvertiser mBluetoothLeAdvertiser;
    Context mContext;
    //发送失败尝试次数，避免失败或者没发出去造成的传输指令丢失，目前定义最大不能超过4次
    int trySendCount = 0;
    /**
     * 尝试打开蓝牙次数
     */
    int tryCheckBlueToothStatusCount = 0;
    /**
     * DEFAULT_TRY resets both counters, ONE_TWO_THREE_FORE_TRY caps send retries, and TEN_TRY caps
     * the one-second waits for Bluetooth to come on.
     */
    private static final int DEFAULT_TRY = 0;
    private static final int ONE_TWO_THREE_FORE_TRY = 4;
    private static final int TEN_TRY = 10;

    /**
     * Waits for the adapter to report enabled by sleeping one second and recursing, at most
     * TEN_TRY times in total. Only stopAction resets the count, so once ten waits are spent, later
     * calls return at once until a stop. It blocks the calling thread; in startAction that is the
     * worker thread.
     */
    private void checkBlue() {
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled() && tryCheckBlueToothStatusCount < TEN_TRY) {
            tryCheckBlueToothStatusCount += 1;
            SystemClock.sleep(1000);
            checkBlue();
        }
    }

    /**
     * Both outcomes send the same local broadcast action with a status extra: a failure carries
     * the platform error code, and a success carries the
     * AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED constant.
     */
    AdvertiseCallback mAdvertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            Log.e(TAG, "send broadcast error :" + errorCode);
            Intent intent = new Intent("ZZWBLEManager_SEND_BROADCAST_ACTION");
            intent.putExtra("status", errorCode);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings advertiseSettings) {
            super.onStartSuccess(advertiseSettings);
            Log.v(TAG, "send broadcast success");
            Intent intent = new Intent("ZZWBLEManager_SEND_BROADCAST_ACTION");
            intent.putExtra("status", AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    };


    /**
     * Uses low-latency mode at high transmit power. The platform builder rejects a timeout below 0
     * or above 180000 ms with IllegalArgumentException; in startAction this is caught by the
     * surrounding try, which shows the permission toast.
     */
    public AdvertiseSettings createAdvSettings(boolean connectable, int timeoutMillis) {
        AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder();
        //设置广播的模式
        builder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        //设置是否是可连接
        builder.setConnectable(connectable);
        //设置超时时间
        builder.setTimeout(timeoutMillis);
        //设置发送发射功率级别
        builder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        return builder.build();
    }

    /**
     * Each part is optional. Service UUIDs are added only for a non-empty array, service data only
     * when both UUID and bytes are given, and manufacturer data only when the id is not -1 and the
     * bytes are non-null. With nothing given, it builds an empty payload.
     */
    public AdvertiseData createAdvertiseData(int manufactureId, byte[] manufactureData, ParcelUuid serviceDataUuid, byte[] serverUUIDData, ParcelUuid... serveruuids) {
        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        if (serveruuids != null && serveruuids.length > 0) {
            for (int i = 0; i < serveruuids.length; i++) {
                builder.addServiceUuid(serveruuids[i]);
            }
        }
        if (serviceDataUuid != null && serverUUIDData != null) {
            builder.addServiceData(serviceDataUuid, serverUUIDData);
        }

        if (manufactureId != -1 && manufactureData != null) {
            builder.addManufacturerData(manufactureId, manufactureData);
        }
        return builder.build();
    }

    /**
     * Only the first call has any effect, since later calls find mContext already set; the adapter
     * comes from the system BluetoothManager.
     */
    public void init(Context context) {
        if (mContext == null) {
            Log.d(TAG, "初始化");
            mContext = context.getApplicationContext();
            bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    /**
     * 检查广播器是否初始化
     */
    public void initAdvertiser(boolean necessary) {
        // Without an adapter, because init has not yet run, the advertiser stays null, and
        // startAction takes its retry path.
        if (bluetoothAdapter != null) {
            if (mBluetoothLeAdvertiser == null) {
                mBluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            }
            // Start requests pass true to switch Bluetooth on and block until it reports enabled;
            // stopAction passes false, so stopping never turns Bluetooth on.
            if (necessary) {
                //打开蓝牙并等待其开启
                bluetoothAdapter.enable();
                checkBlue();
            }
        }
    }

    public void startAction(int timeOutInMillis, final int manufactureId, final byte[] manufactureData, final ParcelUuid serviceDataUuid, final byte[] serverUUIDData, final ParcelUuid... serveruuids) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                initAdvertiser(true);
                if (mBluetoothLeAdvertiser != null) {
                    trySendCount = DEFAULT_TRY;
                    try {
                        mBluetoothLeAdvertiser.startAdvertising(createAdvSettings(false, timeOutInMillis), createAdvertiseData(manufactureId, manufactureData, serviceDataUuid, serverUUIDData, serveruuids), mAdvertiseCallback);
                    } catch (Exception e) {
                        Log.e(TAG, "send broadcast fail");
                        ToastUtils.showToast("指令发送失败，请检查蓝牙权限");
                    }
                    // 0: no limit, it advertises until stopAdvertise
                    if (timeOutInMillis > 0) {
                        // The stop comes from this thread after the wait: timeOutInMillis 5000
                        // calls stopAction five seconds after the start was issued. The same value
                        // also went into the settings, so the platform may end advertising as
                        // well.
                        SystemClock.sleep(timeOutInMillis);
                        stopAction();
                    }
                } else {
                    Log.e(TAG, "send fail try again");
                    // Starting from 0, up to four retries follow the first attempt, each on a
                    // fresh thread after 500 ms, for five attempts in all. When they are used up,
                    // the counter is reset and the request is dropped without notice.
                    if (trySendCount < ONE_TWO_THREE_FORE_TRY) {
                        trySendCount += 1;
                        SystemClock.sleep(500);
                        startAction(timeOutInMillis, manufactureId, manufactureData, serviceDataUuid, serverUUIDData, serveruuids);
                    } else {
                        trySendCount = DEFAULT_TRY;
                    }
                }
            }
        }).start();
    }




    /**
     * Same flow as the field-level overload, but the caller's settings and scan response are used
     * unchanged; timeOutInMillis only controls the sleep before stopAction.
     */
    public void startAction(int timeOutInMillis, final AdvertiseSettings advertiseSettings, final AdvertiseData advertiseData, final AdvertiseData scanResponse) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                initAdvertiser(true);
                if (mBluetoothLeAdvertiser != null) {
                    trySendCount = DEFAULT_TRY;
                    try {
                        mBluetoothLeAdvertiser.startAdvertising(advertiseSettings, advertiseData, scanResponse, mAdvertiseCallback);
                    } catch (Exception e) {
                        LogUtilBLE.e(TAG, "send broadcast fail,e:"+e);
                        ToastUtils.showToast("指令发送失败，请检查蓝牙权限");
                    }
                    // 0: no limit, it advertises until stopAdvertise
                    if (timeOutInMillis > 0) {
                        SystemClock.sleep(timeOutInMillis);
                        stopAction();
                    }
                } else {
                    Log.e(TAG, "send fail try again");
                    if (trySendCount < ONE_TWO_THREE_FORE_TRY) {
                        trySendCount += 1;
                        SystemClock.sleep(500);
                        startAction(timeOutInMillis, advertiseSettings, advertiseData, scanResponse);
                    } else {
                        trySendCount = DEFAULT_TRY;
                    }
                }
            }
        }).start();
    }

    /**
     * With timeout 0 it advertises until stopAction.
     */
    public void startAction(int manufactureId, final byte[] manufactureData, final ParcelUuid serviceDataUuid, final byte[] serverUUIDData, final ParcelUuid... serveruuids) {
        startAction(0, manufactureId, manufactureData, serviceDataUuid, serverUUIDData, serveruuids);
    }

    /**
     * Stops on a worker thread and resets both counters, so the next start gets the full Bluetooth
     * wait and retry budget again; the counters are reset even when no advertiser was obtained.
     */
    public void stopAction() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                initAdvertiser(false);
                if (mBluetoothLeAdvertiser != null) {
                    try {
                        // Stopping is keyed by the shared mAdvertiseCallback, the same object that
                        // every start uses.
                        mBluetoothLeAdvertiser.stopAdvertising(mAdvertiseCallback);
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "stop broadcast error IllegalStateException");
                    }
                }
                tryCheckBlueToothStatusCount = DEFAULT_TRY;
                trySendCount = DEFAULT_TRY;
            }
        }).start();
    }

    static class ZBluetoothAdClassHolder {
        private ZBluetoothAdClassHolder() {
        }

        static final ZBluetoothAd ourInstance = new ZBluetoothAd();
    }
}
