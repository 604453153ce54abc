package io.dcloud.feature.uniapp.utils;

import android.os.Looper;

/**
 * Stand-in for the uni-app (DCloud) runtime's UniUtils.
 */
public class UniUtils {
    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
