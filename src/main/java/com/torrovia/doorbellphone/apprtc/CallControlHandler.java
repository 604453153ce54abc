/*
 * Runs two control codes against the call control fragment on the handler's thread. A remote busy
 * code marks the fragment busy and asks its listener to close, and an uncall code calls
 * unCallPush(true). The fragment is held weakly, so late messages are dropped, and other codes do
 * nothing.
 */
package com.torrovia.doorbellphone.apprtc;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CallControlHandler extends Handler {
    static final int REMOTE_BUSY = 1;
    static final int UNCALL = 2;
    WeakReference<CallControlFragment> fragmentRef;

    public CallControlHandler(CallControlFragment fragment) {
        fragmentRef = new WeakReference<CallControlFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CallControlFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }

        switch (msg.what) {
            case REMOTE_BUSY:
                fragment.isBusy = true; // 不向服务器发送uncall
                fragment.callUiListerner.fullBusyToClose();
                break;
            case UNCALL:
                fragment.unCallPush(true);
                break;
        }
    }
}
