/*
 * Wraps Android error logging behind one global switch that debug() flips for every caller.
 */
package com.garleno.distributedpush.utils;

import android.util.Log;

public class LogUtil {


    private static boolean DEBUG = true;

    public static void debug(boolean enable) {
        DEBUG = enable;
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }
}
