/*
 * Thin wrappers over android.util.Log at the verbose, debug, info, warn and error levels. debug,
 * info and error are aliases of d, i and e.
 */
package com.torrovia.doorbellphone.util;

import android.util.Log;

/** Log output of the door-intercom part. */
public class LogUtil2 {
    /**
     * String.valueOf makes a null message log as the text "null".
     */
    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
