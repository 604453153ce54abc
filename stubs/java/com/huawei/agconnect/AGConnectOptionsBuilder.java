package com.huawei.agconnect;

import android.content.Context;

/**
 * Stand-in for Huawei's HMS push SDK (vendor repository, not served): builder of AGConnectOptions.
 */
public class AGConnectOptionsBuilder {
    public AGConnectOptions build(Context context) {
        return new AGConnectOptions(context.getApplicationContext());
    }
}
