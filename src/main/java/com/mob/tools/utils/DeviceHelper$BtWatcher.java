/*
 * Base class with empty hooks for Bluetooth on/off and connection events; subclasses override only
 * the events they need, and the rest are ignored.
 */
package com.mob.tools.utils;

import java.util.HashMap;

public class DeviceHelper$BtWatcher {
    protected void onBtConnectionChanged(boolean connected, HashMap<String, Object> map) {
    }

    protected void onBtDisabled() {
    }

    protected void onBtEnabled() {
    }

    protected void onDeviceConnected(HashMap<String, Object> map) {
    }

    protected void onDeviceDisconnected(HashMap<String, Object> map) {
    }
}
