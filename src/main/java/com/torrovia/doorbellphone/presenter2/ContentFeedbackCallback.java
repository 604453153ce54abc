/*
 * Turns the network result of submitting a feedback evaluation into a true or false call on the
 * feedback presenter's view.
 */
package com.torrovia.doorbellphone.presenter2;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

class ContentFeedbackCallback implements ResponseCallBcak {
    final FeedBackDetailsPresenter presenter;

    ContentFeedbackCallback(FeedBackDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(CommonBean response) {
        // The response body is ignored; only success or failure reaches the view.
        this.presenter.view.contentFeedbackCallBack(true);
    }

    @Override
    public void faile() {
        // False is also the value that confirmEvaluate sends when its activity is already gone.
        this.presenter.view.contentFeedbackCallBack(false);
    }
}
