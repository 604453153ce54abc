/*
 * Watches the phone's call state. When a call starts ringing, it sends a local broadcast with a
 * finish-call action string. Other call states and service-state changes are only logged.
 */
package com.torrovia.doorbellphone.util.phone;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.util.LogUtil2;

/**
 * 类名: CallStateListener<br>
 * 包路径: com.torrovia.doorbellphone.util.phone<br>
 */

public class CallStateListener extends PhoneStateListener {

    private static final String TAG = "CustomPhoneStateListener";

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        LogUtil2.debug(TAG, "CustomPhoneStateListener state: " + state + " incomingNumber: " + incomingNumber);

        switch (state) {
            // Idle does nothing on purpose. Off-hook and any other state go to the default branch,
            // which also does nothing.
            case TelephonyManager.CALL_STATE_IDLE:
                //无电话
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                LogUtil2.debug(TAG, "来电了，准备挂断通话");
                // LocalBroadcastManager delivers only inside this app's process, so only receivers
                // registered locally for this exact action string get it. The app-wide context is
                // used because the listener holds no context of its own.
                LocalBroadcastManager.getInstance(APP.getContext()).sendBroadcast(new Intent("com.torrovia.smarthouse.callactivity_finishcall"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        LogUtil2.debug(TAG, "CustomPhoneStateListener onServiceStateChanged: " + serviceState);
    }
}
