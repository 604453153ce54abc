/*
 * Holds one scan result without further change to its fields, and parses the raw advertisement
 * into an AdRecordStore once, when the object is built, so later reads of advertisement data reuse
 * that parse.
 */
package com.garleno.blelib.util;

import android.bluetooth.BluetoothDevice;

/**
 * One scan result: the device, its signal strength, the raw advertisement and when it was seen.
 */
public class BluetoothLeDevice {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;
    private final long timestamp;
    private final AdRecordStore adRecordStore;

    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestamp = timestamp;
        this.adRecordStore = new AdRecordStore(scanRecord);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        // Asks the platform device for the address, so a null device fails here and not in the
        // constructor.
        return device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public AdRecordStore getAdRecordStore() {
        return adRecordStore;
    }
}
