/*
 * Dispatches ActivityWificonfig's message codes. Codes 1–4 show a result toast and close the
 * screen. Code 5 disables the connect button with an "(80 s)" label and queues the first tick, and
 * code 6 counts down once per second. Code 101 runs the online check, and code 103 stops the
 * one-key broadcast and resets the label. A message is skipped once the WeakReference is cleared,
 * while string lookups and count use the directly held activity.
 */
package com.garleno.zzwcamera.activity;

import android.os.Handler;
import android.os.Message;

import com.garleno.zzwcamear.R;

import java.lang.ref.WeakReference;

class ActivityWificonfigMyHandler extends Handler {
    private WeakReference<ActivityWificonfig> mReference;
    final ActivityWificonfig activity;
    
    public ActivityWificonfigMyHandler(ActivityWificonfig activity,ActivityWificonfig demoActivity) {
        this.activity=activity;
        mReference = new WeakReference<ActivityWificonfig>(demoActivity);
    }

    @Override
    public void handleMessage(Message msg) {
         super.handleMessage(msg);
        final ActivityWificonfig ac=mReference.get();
        if (ac != null) {
            switch (msg.what) {
                case 1:
                    ac.showToast(activity.getString(R.string.configuration_wifi_fail));
                    ac.finish();
                    break;
                
                case 2:
                    ac.showToast(activity.getString(R.string.update_wifi_success));
                    ac.finish();
                    break;
                    
                case 3:
                    ac.showToast(activity.getString(R.string.configuration_fail_retry));
                    ac.finish();
                    break;
                    
                case 4:
                    ac.showToast(activity.getString(R.string.configuration_timeout));
                    ac.finish();
                    break;
                    
                case 5:
                    ac.but_connect.setText(activity.getString(R.string.configuration) + "(80 s)");
                    ac.but_connect.setEnabled(false);
                    //开始倒计时
                    ac.sendHandleMessage(6);
                    break;
                    
                case 6:
                    // count starts at 80, so the ticks show 79 down to 0; the tick that reaches -1
                    // schedules no further tick.
                    activity.count--;
                    if (activity.count >= 0) {
                        ac.but_connect.setText(activity.getString(R.string.configuration)+" (" + activity.count + " s)");
                        ac.sendHandlerMessageDelay(6, 1000);
                    }
                    
                    break;
                case 101:
                    ac.checkIsOnline();
                    break;
                case 103:
                    ac.mWifiOneKeyConfig.StopConfig();
                    ac.but_connect.setText(R.string.start_configuration_wifi);
                    break;
            }
        }
    
    }
    
}
