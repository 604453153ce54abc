/*
 * First step of the login sequence. When the model accepts the credentials, it saves the phone,
 * password, token (delivered as zone) and a login timestamp to the "app" preferences, then asks
 * LoginPresenter to load user data. Failure, and a request for a check number, go to the view if
 * one is attached.
 */
package com.torrovia.doorbellphone.presenter2;

import android.app.Activity;

import com.torrovia.doorbellphone.presenter.CheckNumCallback;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.torrovia.smarthouse.zzw.commonlib.ice.TimeUtil;

class LoginCallback implements CheckNumCallback {
    final String phone;
    final String password;
    final Activity activity;
    final LoginPresenter presenter;

    LoginCallback(LoginPresenter presenter, String phone, String password, Activity activity) {
        this.presenter = presenter;
        this.phone = phone;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public void success(String zone) {
        LogUtil2.i("ActivityLoginPresenter", "当前登录的时间戳" + TimeUtil.getNowString2());
        AppUtils.SharedPerferencesCreat("app", "loginphone", this.phone);
        AppUtils.SharedPerferencesCreat("app", "pws", this.password);
        AppUtils.SharedPerferencesCreat("app", "token", zone);
        // getNowString2 is called again here, so the stored time can differ slightly from the
        // logged one.
        AppUtils.SharedPerferencesCreat("app", "login_time", TimeUtil.getNowString2());
        // The token, not the phone, is what loadUserData receives; InitUserCallback later passes
        // it on to fetchProperty.
        this.presenter.loadUserData(this.activity, zone);
    }

    @Override
    public void fail() {
        if (this.presenter.view != null) {
            this.presenter.view.logFail();
        }
    }

    /**
     * A third outcome alongside success and fail, passed straight to the view.
     */
    @Override
    public void checkNum() {
        if (this.presenter.view != null) {
            this.presenter.view.checkNum();
        }
    }
}
