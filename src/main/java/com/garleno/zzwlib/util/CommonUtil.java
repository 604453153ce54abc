package com.garleno.zzwlib.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Small helpers shared by zzwlib: time, error text, screen size, closing streams.
 */
public class CommonUtil {
    /**
     * Reconnect back-off of the push client, in seconds; the index wraps.
     */
    public static final int[] times = {1, 2, 4, 8, 16, 32, 64};

    /**
     * Now in milliseconds, the unit of ZZWAD start/end.
     */
    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    public static String getErrorMsg(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public static float getScreenHeightDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }
}
