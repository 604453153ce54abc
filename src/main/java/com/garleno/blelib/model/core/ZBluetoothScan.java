/*
 * Wraps the system Bluetooth adapter for Bluetooth LE scanning and for opening a GATT server, as
 * one shared instance. init must run first: it stores the application context and looks up the
 * manager and adapter that the other methods read. Both startLeScan overloads move their work onto
 * a cached thread pool. There they make sure the adapter is on, switching it on and polling for up
 * to about eleven seconds. They then start the adapter's LE scan and record SCAN_PROCESS in the
 * shared state field.
 */
package com.garleno.blelib.model.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.garleno.blelib.exception.NotInitException;
import com.garleno.blelib.model.State;
import com.garleno.blelib.model.bleserver.MockServerCallBack;
import com.garleno.blelib.util.ToastUtils;
import com.garleno.zzwlib.util.MyCacheThreadPoolUtils;

import java.util.UUID;

/**
 * @Description: scan
 */

class ZBluetoothScan {

    private static final String TAG = "ZBluetooth";
    /**
     * Created eagerly when the class loads; the constructor starts the state at DISCONNECT and
     * creates the one server callback that every initServer call reuses.
     */
    private static final ZBluetoothScan ourInstance = new ZBluetoothScan();
    private Context context;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;

    private State state;

    private BluetoothGattServer mGattServer;
    private MockServerCallBack mMockServerCallBack;

    private BluetoothLeAdvertiser mBluetoothLeAdvertiser;

    private ZBluetoothScan() {
        state = State.DISCONNECT;
        mMockServerCallBack = new MockServerCallBack();
    }

    public static ZBluetoothScan getInstance() {
        return ourInstance;
    }


    public State getState() {
        return state;
    }

    public void init(Context context) {
        // Only the first call does anything; if the system returns no BluetoothManager, the
        // context is still kept, so later init calls are skipped and checkInit fails with the
        // code-1 exception.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "无蓝牙");
                return;
            }
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    /**
     * Called on the scan worker thread, so a NotInitException thrown here ends that pool task
     * rather than reaching the caller of startLeScan.
     */
    private void checkInit() {
        if (context == null) {
            throw new NotInitException("is init scan config?");
        }
        if (bluetoothManager == null || bluetoothAdapter == null) {
            throw new NotInitException(1, "bluetooth may be bad ");
        }
    }

    @SuppressLint("NewApi")
    public void initServer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // bluetoothManager is only set after context, so passing this check also means context
            // is non-null for openGattServer.
            if (bluetoothManager == null) {
                return;
            }
            // Closes the previous server so repeated calls leave just one open server, all sharing
            // mMockServerCallBack.
            if (mGattServer != null) {
                mGattServer.close();
            }
            mGattServer = bluetoothManager.openGattServer(context, mMockServerCallBack);
            if (mGattServer == null) {
                ToastUtils.showToast("初始化服务失败");
                return;
            }
            try {
                // An InterruptedException from service setup is only printed, and the server
                // opened above is kept.
                mMockServerCallBack.setupServices(context, mGattServer);
                Log.d(TAG, "初始化连接服务");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast("当前系统不支持BLE连接服务");
        }
    }

    public ZBluetoothScan setState(State state) {
        this.state = state;
        return this;
    }


    public void startLeScan(BluetoothAdapter.LeScanCallback leScanCallback) {
        MyCacheThreadPoolUtils.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Stops any scan already running with this same callback before restarting it; the
                // UUID-filtered overload does not do this.
                stopLeScan(leScanCallback);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    //is init test
                    checkInit();
                    if (bluetoothAdapter == null) {
                        return;
                    }
                    // Blocks the pool thread: with the adapter off, checkBlue(10) calls enable and
                    // sleeps 1 s up to 11 times; a PeriodScanCallback is told through
                    // onLocalOpenTimeout when the adapter is still off.
                    if (!checkBlue(10)) {
                        if (leScanCallback instanceof PeriodScanCallback) {
                            ((PeriodScanCallback) leScanCallback).onLocalOpenTimeout();
                        }
                        Log.d(TAG, "本地蓝牙打开失败");
                        return;
                    }
                    Log.d(TAG, "开启扫描");
                    bluetoothAdapter.startLeScan(leScanCallback);
                    // Set after the start call whatever its result, and stopLeScan does not reset
                    // it.
                    state = State.SCAN_PROCESS;
                } else {
                    ToastUtils.showToast("版本过低,不支持该功能");
                }
            }
        });

    }

    public void stopLeScan(BluetoothAdapter.LeScanCallback leScanCallback) {
        // Runs on the caller's thread, unlike the start methods; with no adapter yet it does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
        } else {
            ToastUtils.showToast("版本过低,不支持该功能");
        }
    }


    /**
     * Same flow as the single-argument overload but passes serviceUuids, so the adapter reports
     * only devices advertising those services, and it does not stop an earlier scan first.
     */
    public void startLeScan(final UUID[] serviceUuids, final BluetoothAdapter.LeScanCallback leScanCallback) {
        MyCacheThreadPoolUtils.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    //is init test
                    checkInit();
                    if (bluetoothAdapter == null) {
                        return;
                    }
                    if (!checkBlue(10)) {
                        if (leScanCallback instanceof PeriodScanCallback) {
                            ((PeriodScanCallback) leScanCallback).onLocalOpenTimeout();
                        }
                        Log.d(TAG, "本地蓝牙打开失败");
                        return;
                    }
                    Log.d(TAG, "开启扫描");
                    bluetoothAdapter.startLeScan(serviceUuids, leScanCallback);
                    state = State.SCAN_PROCESS;
                } else {
                    ToastUtils.showToast("版本过低,不支持该功能");
                }
            }
        });

    }


    /**
     * false,return
     * true,user enable
     *
     * @param retry num if blue not open,will open and retry check
     * @return true mean open ok
     */
    private boolean checkBlue(int retry) {
        // Recursion on the counter: retry 2 with the adapter staying off calls enable three times,
        // sleeps 3 s in total and returns false at retry 0; it returns true as soon as isEnabled
        // reports on.
        if (!bluetoothAdapter.isEnabled()) {
            //未开启
            bluetoothAdapter.enable();
            SystemClock.sleep(1000);
            if (retry > 0) {
                return checkBlue(retry - 1);
            } else {
                //checkBlue faild
                return false;
            }
        } else {
            //已开启蓝牙
            return true;
        }
    }

}
