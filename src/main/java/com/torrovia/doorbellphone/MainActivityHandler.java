/*
 * Runs MainActivity UI actions picked by Message.what on the handler's thread. Code 2 starts the
 * contacts permission flow, 4 and 5 show the guide and privacy dialogs, and 5000 shows the update
 * dialog using the activity's current appUrl and appLog. The activity is held weakly, and messages
 * are dropped once it is gone.
 */
package com.torrovia.doorbellphone;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MainActivityHandler extends Handler{
    private WeakReference<MainActivity> activityRef;
    public MainActivityHandler(MainActivity activity){
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        MainActivity activity = activityRef.get();
        if (activity == null) return;
        switch (msg.what){
            case 2:
                MainPermissions.requestContactsPermission(activity);
                break;
            // Code 3 is accepted but does nothing.
            case 3:
                break;
            case 4:
                activity.showFirstGuideDialog();
                break;
            case 5:
                activity.showPrivacyDialog();
                break;
            case 5000: //弹出更新提示
                activity.showUpdateDialog(activity.appUrl, activity.appLog);
            default:
                break;
        }
    }

}
