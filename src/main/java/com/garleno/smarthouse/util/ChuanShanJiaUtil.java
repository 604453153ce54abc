/*
 * Reads the current display metrics for the screen width and height in pixels, and converts pixels
 * to dp by dividing by the density.
 */
package com.garleno.smarthouse.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the Pangle (CSJ) splash request.
 */
public class ChuanShanJiaUtil {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, 1080 px at density 3.0 gives 360 dp.
        return dm.widthPixels / dm.density;
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float px2dip(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
