/*
 * Reports to FeedBackDetailsPresenter's view, as true or false, whether the feedback state update
 * succeeded.
 */
package com.torrovia.doorbellphone.presenter2;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

class UpdateFeedBackCallback implements ResponseCallBcak {
    final FeedBackDetailsPresenter presenter;

    UpdateFeedBackCallback(FeedBackDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(CommonBean response) {
        // The response body is dropped; false on failure is the same value the presenter sends
        // when its activity is gone.
        this.presenter.view.updateFeedBackCallBack(true);
    }

    @Override
    public void faile() {
        this.presenter.view.updateFeedBackCallBack(false);
    }
}
