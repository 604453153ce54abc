/*
 * Reacts to two broadcast actions for the call screen. An uncall closes the activity only when it
 * did not start the call, and reopens the main screen if none exists. A finish-call request hangs
 * up through handUp.
 */
package com.torrovia.doorbellphone.apprtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.util.AppUtils;

class CallActivityReceiver extends BroadcastReceiver {
    private final CallActivity activity;

    CallActivityReceiver(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.torrovia.smarthouse.callactivity_uncall".equals(action)) {
            // The side that started the call ignores uncall broadcasts and keeps its screen open.
            if (!activity.isInitiator) {
                activity.finish();
                if (!AppUtils.isExsitMianActivity(activity, MainActivity.class)) {
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    activity.startActivity(mainIntent);
                }
            }
        } else if ("com.torrovia.smarthouse.callactivity_finishcall".equals(action)) {
            activity.handUp();
        }
    }
}
