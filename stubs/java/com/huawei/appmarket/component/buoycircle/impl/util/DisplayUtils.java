/*
 * Stand-in for the HMS game buoy SDK's DisplayUtils: dp to pixels for the badge views.
 */
package com.huawei.appmarket.component.buoycircle.impl.util;

import android.content.Context;

public class DisplayUtils {
    public static int dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
