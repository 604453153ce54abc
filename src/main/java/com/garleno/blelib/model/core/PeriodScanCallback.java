/*
 * Scan callback that also drives its own scan cycle through a ZBluetoothScan it holds. scan()
 * starts or stops scanning according to the isScan flag, uses isScanning to ignore a second start,
 * and may schedule a timeout on the main-thread handler. When that timeout fires, it marks the
 * scanner SCAN_TIMEOUT, stops the scan and calls scanTimeout(). Every raw result is wrapped with
 * its arrival time and passed to onDeviceFound.
 */
package com.garleno.blelib.model.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.garleno.blelib.model.State;
import com.garleno.blelib.util.BluetoothLeDevice;

/**
 * 周期扫描回调
 */
public abstract class PeriodScanCallback implements BluetoothAdapter.LeScanCallback {
    private static final String TAG = "PeriodScanCallback";
    /**
     * Bound to the main looper, so the timeout task runs on the main thread whichever thread
     * called scan().
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected ZBluetoothScan zBluetooth;
    /**
     * 扫描超时时间,小于等于0时表示不限制超时时间, 单位毫秒
     */
    protected int scanTimeout = -1;
    /**
     * 用于控制启动和暂停扫描
     */
    protected boolean isScan = true;
    /**
     * 是否正在扫描
     */
    protected boolean isScanning = false;

    public abstract void onDeviceFound(BluetoothLeDevice bluetoothLeDevice);

    public abstract void scanTimeout();

    /**
     * Called when the local Bluetooth could not be switched on before scanning.
     */
    public void onLocalOpenTimeout() {
    }

    public int getScanTimeout() {
        return scanTimeout;
    }

    public PeriodScanCallback setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    public ZBluetoothScan getViseBluetooth() {
        return zBluetooth;
    }

    public PeriodScanCallback setViseBluetooth(ZBluetoothScan zBluetooth) {
        this.zBluetooth = zBluetooth;
        return this;
    }

    /**
     * 开始或暂停扫描
     */
    public PeriodScanCallback setScan(boolean scan) {
        isScan = scan;
        return this;
    }


    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        BluetoothLeDevice dev = new BluetoothLeDevice(device, rssi, scanRecord, System.currentTimeMillis());
        onDeviceFound(dev);
    }

    /**
     * 是否正在扫描
     */
    public boolean isScanning() {
        return isScanning;
    }

    public PeriodScanCallback removeHandlerMsg() {
        // Clears every pending task on this handler, including a scheduled scan timeout; calling
        // it before a restart keeps a stale timeout from stopping the new scan.
        handler.removeCallbacksAndMessages(null);
        return this;
    }

    public void scan() {
        if (isScan) {
            if (isScanning) {
                return;
            }
            //如果scanTimeout > 0 则启动一个扫描超时任务
            if (scanTimeout > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isScanning = false;
                        if (zBluetooth != null) {
                            //修改扫描状态为超时
                            zBluetooth.setState(State.SCAN_TIMEOUT);
                            zBluetooth.stopLeScan(PeriodScanCallback.this);
                        }
                        scanTimeout();
                    }
                }, scanTimeout);
            }
            isScanning = true;
            if (zBluetooth != null) {
                zBluetooth.startLeScan(PeriodScanCallback.this);
            }
            return;
        } else {
            isScanning = false;
            if (zBluetooth != null) {
                zBluetooth.stopLeScan(PeriodScanCallback.this);
            }
        }
    }
}
