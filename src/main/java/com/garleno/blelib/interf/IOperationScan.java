/*
 * The contract for legacy BLE scanning through BluetoothAdapter.LeScanCallback.
 */
package com.garleno.blelib.interf;

import android.bluetooth.BluetoothAdapter;

import java.util.UUID;

public interface IOperationScan {
    void startLeScan(BluetoothAdapter.LeScanCallback leScanCallback);

    /**
     * Stopping takes the callback, so callers must pass the same instance they started with.
     */
    void stopLeScan(BluetoothAdapter.LeScanCallback leScanCallback);

    /**
     * The UUID array limits results to advertisers of those services.
     */
    void startLeScan(UUID[] uuids, BluetoothAdapter.LeScanCallback leScanCallback);
}
