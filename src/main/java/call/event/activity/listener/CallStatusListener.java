package call.event.activity.listener;

import garleno.call.CallState;

/**
 * Implemented by the activity that hosts the call screen (CallRtcFragment): it hears each call
 * state and closes itself when the call ends.
 */
public interface CallStatusListener {
    void onStatusChange(CallState status);

    void finishActivity();
}
