/*
 * Carries out call-screen actions posted as messages, choosing a CallRtcFragment method by
 * msg.what. The fragment is held weakly, so a message still queued after the fragment is collected
 * is dropped. Each action runs on this handler's looper thread.
 */
package com.torrovia.doorbellphone.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.util.LogUtil2;

import java.lang.ref.WeakReference;

class CallRtcHandler extends Handler {

    /**
     * Weak so that pending messages do not keep a finished fragment alive; get() returns null once
     * it has been collected.
     */
    private WeakReference<CallRtcFragment> fragmentRef;

    public CallRtcHandler(CallRtcFragment fragment) {
        fragmentRef = new WeakReference<CallRtcFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CallRtcFragment fragment = fragmentRef.get();
        if (fragment != null) {
            switch (msg.what) {
                case 1:
                    Log.i("CallRtcFragment", "handler close");
                    // Set before exitCall, so exitCall already sees hungUp as true.
                    fragment.hungUp = true;
                    fragment.exitCall();
                    break;
                case 2:
                    // msg.obj must be non-null here; its toString() becomes the toast text.
                    fragment.showToast(msg.obj.toString());
                    break;
                case 3:
                    fragment.exitCall();
                    break;
                case 4:
                    fragment.onCallConnected();
                    break;
                case 5:
                    fragment.onNobodyAnswer();
                    break;
                case 6:
                    fragment.onCallBusy();
                    break;
                case 7:
                    fragment.onNoRoom();
                    break;
                case 8:
                    fragment.onRoomFull();
                    break;
                case 9:
                    //监测是否连接通话服务器
                    if (!fragment.callStarted) {
                        LogUtil2.error("CallRtcFragment", "check connect status fail prepare close");
                        // isAdded guards getActivity, which can be null once the fragment is
                        // detached; exitCall runs either way.
                        if (fragment.isAdded()) {
                            Toast.makeText(fragment.getActivity(), R.string.remote_prepared_connect_fail_note, Toast.LENGTH_LONG).show();
                        }
                        fragment.exitCall();
                    }
                    break;
            }

        }
    }
}
