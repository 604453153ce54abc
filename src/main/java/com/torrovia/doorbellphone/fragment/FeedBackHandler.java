/*
 * Forwards feedback-screen messages to FeedBackFragment, held weakly so a late message after
 * collection is dropped. Code 1 refreshes the adapter and code 2 shows the posting-failed toast.
 */
package com.torrovia.doorbellphone.fragment;

import android.os.Handler;
import android.os.Message;

import com.torrovia.doorbellphone.R;

import java.lang.ref.WeakReference;

class FeedBackHandler extends Handler {

    WeakReference<FeedBackFragment> fragmentRef;

    public FeedBackHandler(FeedBackFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        FeedBackFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                fragment.refreshAdapter();
                break;
            case 2:
                // getString needs an attached fragment, so the toast is skipped when it is
                // detached.
                if (fragment.isAdded()) {
                    fragment.showToast(fragment.getString(R.string.posting_suggest_fail));
                }
                break;
        }
    }
}
