/*
 * Builds a plain system Toast with the given text and duration; callers still have to call show().
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.widget.Toast;

/** The app's toast. */
public class CustomToast {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
