/*
 * Delivers the feedback details response from the model to FeedBackDetailsPresenter's view.
 */
package com.torrovia.doorbellphone.presenter2;

import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

class GetDataCallback implements ResponseCallBcak {
    final FeedBackDetailsPresenter presenter;

    GetDataCallback(FeedBackDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(CommonBean response) {
        this.presenter.view.getDataBack(response);
    }

    @Override
    public void faile() {
        // Failure is reported as null data, the same value the presenter sends when its activity
        // is gone.
        this.presenter.view.getDataBack(null);
    }
}
