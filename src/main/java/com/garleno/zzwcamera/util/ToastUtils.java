/*
 * Shows short toasts on the main thread and posts there when called from another thread. The
 * one-argument form does nothing until UserUtilLib has a context.
 */
package com.garleno.zzwcamera.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread; the one-argument form uses the context given to
 * UserUtilLib.setContext.
 */
public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String message) {
        showToast(UserUtilLib.getContext(), message);
    }

    public static void showToast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context so the toast does not hold on to an activity that
                // may finish first.
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
