/*
 * Turns BHelper$BOperationCallback events into calls on a DeviceHelper$BtWatcher, one for one:
 * connection change, device connect and disconnect, disable and enable.
 */
package com.mob.tools.utils;

import java.util.HashMap;

class DeviceHelper$7 extends BHelper$BOperationCallback {
        final DeviceHelper helper;
        /**
         * Must be non-null, since each method calls it without a check.
         */
        final DeviceHelper$BtWatcher btWatcher;
        DeviceHelper$7(DeviceHelper deviceHelper, DeviceHelper$BtWatcher btWatcher) {
            helper=deviceHelper ;
            this.btWatcher=btWatcher;
        }

        protected void onConnectionChanged(boolean connected, HashMap<String, Object> map) {
            btWatcher.onBtConnectionChanged(connected, map);
        }

        protected void onDeviceConnected(HashMap<String, Object> map) {
            btWatcher.onDeviceConnected(map);
        }

        protected void onDeviceDisconnected(HashMap<String, Object> map) {
            btWatcher.onDeviceDisconnected(map);
        }

        protected void onDisabled() {
            btWatcher.onBtDisabled();
        }

        protected void onEnabled() {
            btWatcher.onBtEnabled();
        }
    }
