/*
 * Login contract: beginLogin reports through a CheckNumCallback, while getProperty and
 * initUserData report through a CommonCallback; bledeviceList is an untyped List.
 */
package com.torrovia.doorbellphone.presenter;

import android.app.Activity;

import java.util.List;

public interface LoginModelContract {
    void beginLogin(Activity activity, String areaId, String loginName, String code, List bledeviceList, CheckNumCallback callback);

    void getProperty(Activity activity, String a_userId, String code, CommonCallback callback);

    void initUserData(Activity activity, String s, CommonCallback callback);
}
