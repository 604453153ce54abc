package com.garleno.blelib.model.core;

/**
 * Class initialisation runs only once, so ourInstance is the only ZBluetoothAd built.
 */
class ZBluetoothAd$ZBluetoothAdClassHolder {
    private ZBluetoothAd$ZBluetoothAdClassHolder() {
    }

    static final ZBluetoothAd ourInstance = new ZBluetoothAd();
}
