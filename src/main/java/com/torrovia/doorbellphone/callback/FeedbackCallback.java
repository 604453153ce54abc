/*
 * Callbacks for feedback results: submit and update report a success flag, and a fetch returns a
 * CommonBean.
 */
package com.torrovia.doorbellphone.callback;

import com.garleno.zzwcamera.net.body.response.CommonBean;

public interface FeedbackCallback {
    void contentFeedbackCallBack(boolean isSuccess);
    void getDataBack(CommonBean commonBean);
    void updateFeedBackCallBack(boolean isSuccess);
}
