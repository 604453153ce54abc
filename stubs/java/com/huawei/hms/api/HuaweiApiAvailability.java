package com.huawei.hms.api;

import android.content.Context;

/**
 * Stand-in for Huawei's HMS push SDK (vendor repository, not served): whether HMS Core is on the device. This host has none.
 */
public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
