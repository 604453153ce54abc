/*
 * Static wrappers over android.util.Log by level; the id overloads prefix the message with the id
 * in brackets.
 */
package com.huawei.appmarket.component.buoycircle.impl.log;

import android.util.Log;

public class AppLog {
    /**
     * Writes nothing, so debug calls produce no log output.
     */
    public static void debug(String tag, String message) {
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void error(String tag, long id, String message) {
        // For id 42 and message "x", logs "[42] x".
        Log.e(tag, "[" + id + "] " + message);
    }

    public static void error(String tag, long id, String message, Throwable throwable) {
        Log.e(tag, "[" + id + "] " + message, throwable);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
