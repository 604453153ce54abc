/*
 * Drives the ActivityAddFeedBack screen from messages: it toggles the loading view, shows success
 * or failure toasts, passes text on, refreshes the view and, on success, closes the screen.
 */
package com.torrovia.doorbellphone;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FeedBackHandler extends Handler {

    WeakReference<ActivityAddFeedBack> activityRef;

    public FeedBackHandler(ActivityAddFeedBack activity){

        activityRef = new WeakReference<ActivityAddFeedBack>(activity);

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int res ;

        ActivityAddFeedBack activity = activityRef.get();
        if (activity==null){
            return;
        }

        switch (msg.what){
            // Shows the failure toast without calling hideLoading, unlike what 5, so a loading
            // view shown by what 2 stays up.
            case 1:
                res = R.string.feedback_failure;
                activity.showToast(activity.getString(res));
                break;
            case 5:activity.hideLoading();
                res = R.string.feedback_failure;
                activity.showToast(activity.getString(res));
                break;
            case 2:activity.showLoading();

                break;
            // msg.obj must be non-null; its string form is passed on.
            case 3:activity.handleMessageText(msg.obj.toString());

                break;
            // On success, the toast string is read before finish, and then the activity closes.
            case 4:
                activity.hideLoading();

                res = R.string.feedback_success;
                activity.showToast(activity.getString(res));
                activity.finish();
                break;
            case 6:
                activity.refreshView();

                break;
        }
    }
}
