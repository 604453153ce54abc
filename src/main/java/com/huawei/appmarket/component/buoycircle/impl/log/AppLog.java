package com.huawei.appmarket.component.buoycircle.impl.log;

import android.util.Log;

public class AppLog {
    public static void debug(String str, String str2) {
    }

    public static void error(String str, String str2, Throwable th) {
        Log.e(str, str2, th);
    }

    public static void error(String str, long j, String str2) {
        Log.e(str, "[" + j + "] " + str2);
    }

    public static void error(String str, long j, String str2, Throwable th) {
        Log.e(str, "[" + j + "] " + str2, th);
    }

    public static void info(String str, String str2) {
        Log.i(str, str2);
    }

    public static void warn(String str, String str2) {
        Log.w(str, str2);
    }

    public static void error(String str, String str2) {
        Log.e(str, str2);
    }
}
