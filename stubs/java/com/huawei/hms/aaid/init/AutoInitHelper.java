package com.huawei.hms.aaid.init;

import android.content.Context;

/**
 * Stand-in for Huawei's HMS push SDK (vendor repository, not served): switch of automatic token fetching, kept in SharedPreferences.
 */
public class AutoInitHelper {
    public static void setAutoInitEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("hms_push", Context.MODE_PRIVATE).edit().putBoolean("auto_init", enabled).apply();
    }
}
