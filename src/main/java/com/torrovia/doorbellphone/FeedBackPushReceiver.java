/*
 * Listens for broadcasts on behalf of one ActivityFeedBackDetails, held strongly. On the
 * feedback_details_push action it calls the activity's readIntentExtras; the broadcast Intent
 * itself is not handed over.
 */
package com.torrovia.doorbellphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FeedBackPushReceiver extends BroadcastReceiver {


    final ActivityFeedBackDetails details;

    FeedBackPushReceiver(ActivityFeedBackDetails details) {
        this.details = details;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("feedback_details_push")) {
            details.readIntentExtras();
        }
    }
}
