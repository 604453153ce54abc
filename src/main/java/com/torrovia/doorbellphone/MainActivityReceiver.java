/*
 * Turns app broadcasts into MainActivity updates by matching the intent action. A door-open result
 * may show OpenDoorDialog and then refreshes the door bell fragment's status. Top-message and
 * message-change pushes reload the fragment's list or show its red dot, and an update broadcast
 * calls checkAppUpdate. Every fragment branch first checks activity.doorBellFragment for null.
 */
package com.torrovia.doorbellphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torrovia.doorbellphone.fragment.DoorBellFragment;
import com.torrovia.doorbellphone.diywidget.dialog.OpenDoorDialog;
import com.torrovia.doorbellphone.util.LogUtil2;

public class MainActivityReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public MainActivityReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();//得到action
        LogUtil2.info("YGX", "onReceive: " + action + " -- " + intent.getStringExtra("result"));

        // An intent can arrive without an action; returning here keeps the equals calls below from
        // failing on null.
        if (action == null) return;

        if (action.equals("com.garleno.opendoor")) {
            final String resultStr = intent.getStringExtra("result");
            if (activity.doorBellFragment == null) return;
            // The dialog opens only when three things hold: the result ends in "1", no door-open
            // dialog is already running (DoorBellFragment.isDoorOpening is a static flag), and the
            // fragment is visible to the user.
            if (resultStr.endsWith("1") && DoorBellFragment.isDoorOpening == false && activity.doorBellFragment.userVisible) {//开门广播
                // The flag is set before show, so a repeated broadcast cannot open a second
                // dialog.
                DoorBellFragment.isDoorOpening = true;
                OpenDoorDialog openDoorDialog = new OpenDoorDialog(activity);
                openDoorDialog.show();
            }
            if (activity.doorBellFragment != null) {
                // The status refresh runs whether or not the dialog was shown.
                activity.doorBellFragment.onServerOpenDoorStatus();
            }
        } else if (action.equals("com.garleno.push_topmsg")) {
            if (activity.doorBellFragment != null) {
                if (activity.doorBellFragment.isAdded()) {
                    // The shared APP flag is set before the list is reloaded, and only when the
                    // fragment is attached.
                    APP.hasTopMessagePush = true;
                    activity.doorBellFragment.getMSGList();
                }
            }

        } else if (action.equals("com.garleno.push.msg_change")) {
            if (activity.doorBellFragment != null) {
                if (activity.doorBellFragment.isAdded()) {
                    activity.doorBellFragment.showRedPoint();
                }
            }

        } else if (action.equals("com.garleno.check_update")) {
            activity.checkAppUpdate();
        } else if (action.equals("com.garleno.camera.shop")) {

        }
    }
}
