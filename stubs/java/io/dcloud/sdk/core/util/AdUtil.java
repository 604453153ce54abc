package io.dcloud.sdk.core.util;

import android.content.Context;

/**
 * Stand-in for the uni-app (DCloud) ad module's switch of personalised ads; the host keeps it
 * in SharedPreferences PREFS, key KEY_PERSONAL_AD.
 */
public class AdUtil {
    public static final String PREFS = "dcloud_ad";
    public static final String KEY_PERSONAL_AD = "personal_ad";

    public static void setPersonalAd(Context context, boolean personalAd) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PERSONAL_AD, personalAd).apply();
    }
}
