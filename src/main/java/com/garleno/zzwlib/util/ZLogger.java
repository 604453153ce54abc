/*
 * Static wrappers around android.util.Log that log under the fixed "Uniapp" tag and drop i, d, v,
 * w and e calls while the shared flag is off.
 */
package com.garleno.zzwlib.util;

import android.util.Log;

/**
 * 是否开启Log显示
 */
public class ZLogger {
	public static final String TAG = "Uniapp";
	private static boolean isLoggerEnable = true;

	public static void setLoggerEnable(boolean loggerEnable) {
		// Logged with Log.d directly, so the change shows even when logging is turned off.
		Log.d(TAG,"setLoggerEnable:"+loggerEnable);
		isLoggerEnable = loggerEnable;
	}

	public static void i(String message) {
		if (isLoggerEnable)
			Log.i(TAG, message);
	}

	public static void d(String message) {
		if (isLoggerEnable)
			Log.d(TAG, message);

	}

	public static void v(String message) {
		if (isLoggerEnable)
			Log.v(TAG, message);
	}

	public static void w(String message) {
		if (isLoggerEnable)
			Log.w(TAG, message);

	}

	public static void e(String message) {
		if (isLoggerEnable)
			Log.e(TAG, message);
	}
}
