/*
 * Checks a scan request and routes it to the ZBluetoothScan singleton, choosing either an
 * unfiltered scan or one filtered by service UUID.
 */
package com.garleno.blelib.model.core;

import android.bluetooth.BluetoothAdapter;

import com.garleno.blelib.util.ToastUtils;

import java.util.UUID;

class OperationScanResolver {
    /**
     * 开启ble扫描
     */
    public void startLeSacn(BluetoothAdapter.LeScanCallback callback, UUID... serviceUuid) {
        // A null callback is rejected with a toast showing error code 1, and no scan starts.
        if (callback == null) {
            ToastUtils.showToast("开启扫描失败errorCode :" + ErrorCode.SCANCALLBACK_IS_NULL);
            return;
        }
        // A null or empty filter array means scanning for all devices; any UUIDs given limit
        // results to those services.
        if (serviceUuid == null || serviceUuid.length == 0) {
            ZBluetoothScan.getInstance().startLeScan(callback);
        } else {
            if (serviceUuid.length > 0) {
                ZBluetoothScan.getInstance().startLeScan(serviceUuid, callback);
            } else {
                return;
            }
        }
    }

    public void stopLeScan(BluetoothAdapter.LeScanCallback callback) {
        ZBluetoothScan.getInstance().stopLeScan(callback);
    }

    /**
     * error code
     */
    interface ErrorCode {
        /**
         * 回调对象为空
         */
        short SCANCALLBACK_IS_NULL = 1;
    }
}
