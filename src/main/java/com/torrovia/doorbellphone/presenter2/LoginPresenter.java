/*
 * Runs the login sequence against the presenter package's LoginPresenter model. beginLogin starts
 * it, LoginCallback then calls loadUserData, InitUserCallback calls fetchProperty, and
 * PropertyCallback finishes with loginSuccess. Results reach the view field.
 */
package com.torrovia.doorbellphone.presenter2;

import android.app.Activity;


import java.util.List;

public class LoginPresenter {
    /**
     * Package-visible and may be null; the login callbacks check it before each call.
     */
    com.torrovia.doorbellphone.callback.LoginCallback view;
    private com.torrovia.doorbellphone.presenter.LoginPresenter model;

    public LoginPresenter(com.torrovia.doorbellphone.callback.LoginCallback view) {
        this.view = view;
        model = new com.torrovia.doorbellphone.presenter.LoginPresenter();
    }

    public void beginLogin(Activity mActivity, String phone, String password, String checkNum, List phones) {
        if (model != null) {
            model.beginLogin(mActivity, phone, password, checkNum, phones, new LoginCallback(this, phone, password, mActivity));
        }
    }

    /**
     * The second parameter carries the token from LoginCallback, despite its name.
     */
    final void loadUserData(Activity activity, String phone) {
        model.initUserData(activity, phone, new InitUserCallback(this, activity, phone));
    }

    /**
     * Only InitUserCallback calls this, after it has stored the default house's details.
     */
    final void fetchProperty(Activity activity, String phone, String communiId) {
        model.getProperty(activity, phone, communiId, new PropertyCallback(this));
    }

}
