package com.garleno.blelib.model;

/**
 * Scan state of ZBluetoothScan.
 */
public enum State {
    DISCONNECT,
    SCAN_PROCESS,
    SCAN_TIMEOUT
}
