/*
 * Drives the resend countdown by mutating the activity's button and countdown field on each tick
 * message (what == 1).
 */
package com.torrovia.doorbellphone;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final ActivityCheckPhone activity;

    CountdownHandler(ActivityCheckPhone activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // At zero the count stops falling, and every later tick re-enables the button with its
            // normal label.
            if (activity.countdown == 0) {
                activity.sendButton.setClickable(true);
                activity.sendButton.setText(R.string.get_verify_code);
            } else {
                activity.countdown--;
                activity.sendButton.setText(String.valueOf(activity.countdown));
                activity.sendButton.setClickable(false);
            }
        }
        super.handleMessage(msg);
    }
}
