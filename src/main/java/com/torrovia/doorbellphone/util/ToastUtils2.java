package com.torrovia.doorbellphone.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torrovia.doorbellphone.APP;

/**
 * Shows short toasts on the main thread and reuses one Toast object. The first call creates it and
 * later calls only change its text, so a new message replaces the one on screen.
 */
public class ToastUtils2 {
    /**
     * Created on first display and then reused; it is touched only on the main thread.
     */
    static Toast toast;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    static void displayToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
    }

    /**
     * The context argument is ignored, and the application context is used instead.
     */
    public static void showToast(Context context, String message) {
        showToast(message);
    }

    public static void showToast(final String message){

        final Context applicationContext = APP.getContext().getApplicationContext();
        if (applicationContext == null) {
            return;
        }

        // On the main thread the toast is shown at once. From any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            displayToast(applicationContext, message);
            toast.show();
        }else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    displayToast(applicationContext, message);
                    toast.show();
                }
            });
        }
    }
}
