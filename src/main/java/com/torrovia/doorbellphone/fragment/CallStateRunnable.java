package com.torrovia.doorbellphone.fragment;

/**
 * Closes the call on the UI thread after an error, as the handler's close message does.
 */
class CallStateRunnable implements Runnable {
    private final CallRtcFragment fragment;

    CallStateRunnable(CallRtcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.isHangUp = true;
        fragment.finishCall();
    }
}
