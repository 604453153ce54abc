/*
 * Applies results to ActivityFeedBackDetails on this Handler's looper thread: what 1 shows a
 * feedback record, 2 reveals and opens the evaluate UI, 4 closes the screen, and 5 shows a
 * network-error toast. Other codes, 3 included, do nothing.
 */
package com.torrovia.doorbellphone;

import android.os.Handler;
import android.os.Message;

import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.doorbellphone.net.body.bean.GetFeedbackBean;

import java.lang.ref.WeakReference;

class FeedBackDetailsHandler extends Handler {

    /**
     * Weak reference, so pending messages cannot keep the activity alive.
     */
    WeakReference<ActivityFeedBackDetails> detailsRef;

    public FeedBackDetailsHandler(ActivityFeedBackDetails details){

        this.detailsRef = new WeakReference<ActivityFeedBackDetails>(details);

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        ActivityFeedBackDetails details = detailsRef.get();
        if (details==null){
            return;
        }

        switch (msg.what){
            case 1:
                // msg.obj must be a GetFeedbackBean, or the cast throws ClassCastException.
                details.showFeedback(((GetFeedbackBean) msg.obj));
                break;
            case 2:

                details.showEvaluateButton();



                details.showEvaluateDialog();
                break;
            case 4:
                details.finish();
                break;
            case 5:
                ToastUtils2.showToast(details.getString(R.string.pro_network_err));
                break;
        }
    }
}
