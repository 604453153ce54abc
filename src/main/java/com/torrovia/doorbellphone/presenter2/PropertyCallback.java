package com.torrovia.doorbellphone.presenter2;

import com.torrovia.doorbellphone.presenter.CommonCallback;
import com.garleno.zzwcamera.net.body.response.CommonBean;

class PropertyCallback implements CommonCallback {
    final LoginPresenter presenter;

    PropertyCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(CommonBean response) {
        if (this.presenter.view != null) {
            this.presenter.view.loginSuccess();
        }
    }

    @Override
    public void fail() {
        if (this.presenter.view != null) {
            this.presenter.view.loginSuccess();
        }
    }
}
