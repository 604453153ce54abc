/*
 * Reports whether the device has a connected active network.
 */
package com.torrovia.smarthouse.zzw.commonlib.ice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state for the push part. */
public class NetworkUtils {
    public static boolean isNetConneted(Context context) {
        // A null context, a missing connectivity service or no active network all give false
        // instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
