/*
 * Answers GATT server requests once setupServices has stored the server. Until then, read requests
 * get no reply and connection changes are only logged.
 */
package com.garleno.blelib.model.bleserver;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.content.Context;
import android.util.Log;

/**
 * Callback of the GATT server ZBluetoothScan.initServer opens. It keeps the server so that requests
 * can be answered; a read gets the characteristic's current value.
 */
public class MockServerCallBack extends BluetoothGattServerCallback {
    private static final String TAG = "MockServerCallBack";
    private BluetoothGattServer gattServer;

    /**
     * Must be called before reads can be answered. A null server is rejected with
     * IllegalArgumentException, and any server stored earlier stays in place.
     */
    public void setupServices(Context context, BluetoothGattServer gattServer) throws InterruptedException {
        if (gattServer == null) {
            throw new IllegalArgumentException("gattServer is null");
        }
        this.gattServer = gattServer;
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        // Only logs; no state is kept per device.
        Log.d(TAG, "connection state " + device + " status " + status + " newState " + newState);
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        if (gattServer != null) {
            // Replies GATT_SUCCESS with the characteristic's current value and passes the
            // request's offset back unchanged.
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, characteristic.getValue());
        }
    }
}
