package com.torrovia.doorbellphone.fragment;

import app.http.Logger;

import garleno.call.CallListener;
import garleno.call.CallState;

/**
 * Hands the call's events to CallRtcFragment: states go to its handler, messages from the far end
 * are checked for a hang-up, and errors close the call.
 */
class RtcStateListener implements CallListener {
    private final CallRtcFragment fragment;

    RtcStateListener(CallRtcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWebSocketOpen() {
        Logger.i("CallRtcFragment", "signalling open");
    }

    @Override
    public void onError(int e) {
        Logger.e("CallRtcFragment", "call error " + e);
        fragment.handleCloseCode(e);
    }

    @Override
    public void onClose() {
        Logger.i("CallRtcFragment", "signalling closed");
    }

    @Override
    public void logAndToast(String message) {
        Logger.i("CallRtcFragment", message);
    }

    @Override
    public void onStatusChange(CallState state) {
        fragment.handleCallStatus(state);
    }

    @Override
    public void onMessage(String message) {
        fragment.handleSignal(message);
    }
}
