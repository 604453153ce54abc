/*
 * Routes messages posted to this Handler to ActivityAlarm: what 1 shows infoText with the text of
 * msg.obj, what 2 pauses playback, and other codes are ignored.
 */
package com.torrovia.doorbellphone;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class AlarmHandler extends Handler {

    /**
     * Weak, so queued messages do not keep a finished activity alive; once it is collected,
     * messages are dropped.
     */
    private WeakReference<ActivityAlarm> alarmRef;


    public AlarmHandler(ActivityAlarm alarm) {
        this.alarmRef = new WeakReference<>(alarm);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        ActivityAlarm alarm = alarmRef.get();
        if (alarm==null){
            return;
        }
        switch (msg.what) {
            case 1:
                alarm.infoText.setVisibility(View.VISIBLE);
                // msg.obj must be set, or toString throws NullPointerException.
                alarm.infoText.setText(msg.obj.toString());


                break;
            case 2:
                alarm.pausePlayback();


                break;
        }
    }
}
