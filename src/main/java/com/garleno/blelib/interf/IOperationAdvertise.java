/*
 * The contract for starting and stopping BLE advertising. Callers pass either raw payloads with
 * UUIDs or ready-built AdvertiseSettings and AdvertiseData objects, and a timeout in seconds.
 */
package com.garleno.blelib.interf;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.os.ParcelUuid;

public interface IOperationAdvertise {

    /**
     * The trailing UUIDs are varargs, so zero or more may follow the two payloads.
     */
    void startAdvertiseAction(int timeoutSeconds,
                              int playTime,
                              final byte[] firstData,
                              final ParcelUuid parcelUuid,
                              final byte[] secondData,
                              final ParcelUuid ... uuids);

    /**
     * The scanResponse is a second AdvertiseData block, which the platform returns when a scanner
     * asks for it.
     */
    void startAdvertiseAction(int timeoutSeconds, AdvertiseSettings advertiseSettings,
                              AdvertiseData advertiseData, AdvertiseData scanResponse);

    void stopAdvertiseAction();
}
