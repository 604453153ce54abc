/*
 * Callback that receives one scan's results as a list of key-value maps.
 */
package com.mob.tools.utils;

import java.util.ArrayList;
import java.util.HashMap;

public interface DeviceHelper$BtScanCallback {
    public abstract void onScan(ArrayList<HashMap<String, Object>> list);
}
