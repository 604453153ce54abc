/*
 * Public scanning facade: one shared instance, created on the first create() through the holder
 * class, forwards start and stop calls to its OperationScanResolver.
 */
package com.garleno.blelib.model.core;

import android.bluetooth.BluetoothAdapter;

import com.garleno.blelib.interf.IOperationScan;

import java.util.UUID;

public class OperationScanScanImpl implements IOperationScan {

    OperationScanScanImpl() {
    }

    public static IOperationScan create() {
        return MyClassHolder.instance;
    }

    private OperationScanResolver operationResolver = new OperationScanResolver();

    @Override
    public void startLeScan(BluetoothAdapter.LeScanCallback callback) {
        // Passes a null UUID array, which the resolver treats as an unfiltered scan of all
        // devices.
        startLeScan(null, callback);
    }

    @Override
    public void startLeScan(UUID[] serviceUuid, BluetoothAdapter.LeScanCallback callback) {
        if (operationResolver == null) {
            throw new NullPointerException("执行者为null");
        }
        // The resolver takes the callback first and the UUIDs as varargs, so the array is passed
        // through as is.
        operationResolver.startLeSacn(callback, serviceUuid);
    }

    @Override
    public void stopLeScan(BluetoothAdapter.LeScanCallback callback) {
        if (operationResolver == null) {
            throw new NullPointerException("执行者为null");
        }
        operationResolver.stopLeScan(callback);
    }

    static class MyClassHolder {
        private MyClassHolder() {
        }

        static final OperationScanScanImpl instance = new OperationScanScanImpl();
    }
}
