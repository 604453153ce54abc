package com.torrovia.doorbellphone.model;

import android.content.Context;

import com.torrovia.smarthouse.R;

/**
 * Text of an operation type of the alarm host's control log: 1 arm, 2 disarm, 3 stay; any other
 * type is shown as its number.
 */
public final class AlarmStatusResolver {
    private AlarmStatusResolver() {
    }

    public static String getAlarmStatus(Context context, int operationType) {
        switch (operationType) {
            case 1:
                return context.getString(R.string.state_armed);
            case 2:
                return context.getString(R.string.state_disarmed);
            case 3:
                return context.getString(R.string.state_stay);
            default:
                return String.valueOf(operationType);
        }
    }
}
