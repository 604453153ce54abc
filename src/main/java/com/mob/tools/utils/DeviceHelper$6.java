/*
 * Forwards BHelper scan results unchanged to a DeviceHelper$BtScanCallback; when that callback is
 * null, the results are dropped.
 */
package com.mob.tools.utils;

import java.util.ArrayList;
import java.util.HashMap;

    class DeviceHelper$6 implements BHelper$BScanCallback {
        final DeviceHelper helper;
        final DeviceHelper$BtScanCallback bScanCallback;
        DeviceHelper$6(DeviceHelper deviceHelper, DeviceHelper$BtScanCallback btScanCallback) {
            helper=deviceHelper;
            bScanCallback=btScanCallback;
        }

        public void onScan(ArrayList<HashMap<String, Object>> list) {
            if (bScanCallback!= null) {
                bScanCallback.onScan(list);
            }
        }
    }
