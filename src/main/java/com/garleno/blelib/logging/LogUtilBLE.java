package com.garleno.blelib.logging;

import android.util.Log;

import com.garleno.blelib.base.BLEControl;

/**
 * Library log: debug and info lines only in develop mode, errors always.
 */
public class LogUtilBLE {
    public static void i(String tag, String msg) {
        if (BLEControl.BLEDevelopMode) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (BLEControl.BLEDevelopMode) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
