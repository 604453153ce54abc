package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.widget.Toast;

/** A short tip over the screen; duration 1 long, else short. */
public class TipMessage {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
