/*
 * Pauses the alarm on ActivityTemperatureAlarm when a what 2 message arrives; every other code is
 * ignored.
 */
package com.torrovia.doorbellphone;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TemperatureAlarmHandler extends Handler {
    /**
     * Weak, so a queued message cannot keep the activity alive; handleMessage returns early once
     * it is collected.
     */
    private WeakReference<ActivityTemperatureAlarm> alarmRef;

    public TemperatureAlarmHandler(ActivityTemperatureAlarm alarm) {
        this.alarmRef = new WeakReference<>(alarm);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ActivityTemperatureAlarm alarm = alarmRef.get();
        if (alarm == null) {
            return;
        }
        switch (msg.what) {
            case 2:
                alarm.pauseAlarm();
                break;
        }
    }
}
