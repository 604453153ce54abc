package com.torrovia.doorbellphone.presenter2;

import com.torrovia.doorbellphone.presenter.CommonCallback;
import com.torrovia.doorbellphone.util.CommunityConfigSaver;
import com.torrovia.net.callback.SimpleCallback;
import com.garleno.zzwcamera.net.body.response.CommonBean;

class PropertyCallback implements CommonCallback {
    final LoginPresenter presenter;

    PropertyCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(CommonBean response) {
        // the service menus read each community's config (CommunityConfigSaver's table), which the
        // main screen opened from a login does not fetch: it is stored before the login goes on
        CommunityConfigSaver.getInstance().getAllCommunityConfig(new ConfigSavedCallback(this));
    }

    @Override
    public void fail() {
        loginGoesOn();
    }

    final void loginGoesOn() {
        if (this.presenter.view != null) {
            this.presenter.view.loginSuccess();
        }
    }

    /** The communities' configs are stored (or could not be): the login goes on. */
    static class ConfigSavedCallback implements SimpleCallback {
        final PropertyCallback callback;

        ConfigSavedCallback(PropertyCallback callback) {
            this.callback = callback;
        }

        @Override
        public void success() {
            callback.loginGoesOn();
        }

        @Override
        public void faile() {
            callback.loginGoesOn();
        }
    }
}
