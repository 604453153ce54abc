package io.dcloud.feature.internal.sdk;

import android.content.Context;

/**
 * Stand-in for the uni-app (DCloud) SDK's privacy state: whether the user agreed to the privacy
 * terms, as the host stored it (SharedPreferences PREFS, key KEY_AGREE).
 */
public class SDK {
    public static final String PREFS = "dcloud_privacy";
    public static final String KEY_AGREE = "agree";

    public static boolean isAgreePrivacy(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREE, false);
    }
}
