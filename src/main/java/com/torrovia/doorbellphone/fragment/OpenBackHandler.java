/*
 * Drives OpenBackDialogFragment from posted messages: STEP_NETWORK advances its countdown and
 * STEP_BLUETOOTH closes it. The dialog is held weakly, and other codes are ignored.
 */
package com.torrovia.doorbellphone.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class OpenBackHandler extends Handler {

    private WeakReference<OpenBackDialogFragment> fragmentRef;

    public OpenBackHandler(OpenBackDialogFragment fragment) {
        fragmentRef = new WeakReference<OpenBackDialogFragment>(fragment);
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        OpenBackDialogFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        if (msg.what == OpenBackDialogFragment.STEP_NETWORK) {
            fragment.tickCountdown();
        } else if (msg.what == OpenBackDialogFragment.STEP_BLUETOOTH) {
            // dismissAllowingStateLoss closes the dialog even after its state has been saved,
            // where dismiss would throw.
            fragment.dismissAllowingStateLoss();
        }

    }
}
