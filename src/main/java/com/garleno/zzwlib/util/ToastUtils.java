/*
 * Shows message on screen as a short-duration Android toast built from the given context.
 */
package com.garleno.zzwlib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of zzwlib.
 */
public class ToastUtils {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
