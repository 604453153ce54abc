/*
 * Handles the user data response in the login sequence. It stores the user's name, openpsw and id,
 * then picks a default house: the list entry whose cell id matches the server's selCell, or else
 * the first entry. That house's area, community, building and cell fields go into the "app"
 * preferences. The community id is then handed to LoginPresenter.fetchProperty to continue the
 * login. With no houses, clearPerfssences is called on "app" and the login fails.
 */
package com.torrovia.doorbellphone.presenter2;

import android.app.Activity;
import android.text.TextUtils;

import com.torrovia.doorbellphone.presenter.CommonCallback;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.doorbellphone.net.body.bean.InitUserBean;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

class InitUserCallback implements CommonCallback {
    final Activity activity;
    final String phone;
    final LoginPresenter presenter;

    InitUserCallback(LoginPresenter presenter, Activity activity, String phone) {
        this.presenter = presenter;
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void success(CommonBean response) {
        List<InitUserBean.ListBean> list;
        int i;
        InitUserBean.ListBean defShow = null;//默认小区对象
        String defaultHouseId = null;//默认小区Id
        // The cast expects the model to deliver an InitUserBean here; any other CommonBean subtype
        // would throw ClassCastException.
        InitUserBean body = (InitUserBean) response;

        this.activity.getApplicationContext();
        AppUtils.SharedPerferencesCreat("app", "name", body.getName());
        // Only these two writes are wrapped, so an exception from them is printed and the rest of
        // the setup still runs.
        try {
            AppUtils.SharedPerferencesCreat("app", "openpsw", body.getOpenpsw());
            AppUtils.SharedPerferencesCreat("app", "id", body.getUserId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        defaultHouseId = body.getSelCell();
        // Stored before the list is checked, so it is written even for a user with no houses,
        // whose branch below then calls clearPerfssences on "app".
        AppUtils.SharedPerferencesCreat("app", "selCell", defaultHouseId);
        list = body.getList();
        if (list != null && list.size() != 0) {
            i = 0;
            // A linear search for the default house. Example: with selCell "B" and cell ids A, B,
            // C, the search stops at index 1. An empty selCell never matches, so the first entry
            // is used.
            while (i < list.size()) {
                String curId = list.get(i).getCellId();
                if (!TextUtils.isEmpty(defaultHouseId) && defaultHouseId.equals(curId)) {
                    defShow = list.get(i);
                    break;
                }
                i++;
            }
            // No match leaves defShow null, so the first house becomes the default; the outer
            // check guarantees the list has an entry here.
            if (defShow == null && list.size() != 0) {
                defShow = list.get(0);
            }

            AppUtils.SharedPerferencesCreat("app", "area_id", defShow.getAreaId());
            AppUtils.SharedPerferencesCreat("app", "area", defShow.getArea());
            // Kept in a local because it is also the argument for the property request below.
            String communityId = defShow.getCommunityId();
            AppUtils.SharedPerferencesCreat("app", "community_id", communityId);
            AppUtils.SharedPerferencesCreat("app", "community_name", defShow.getCommunityName());
            AppUtils.SharedPerferencesCreat("app", "build_id", defShow.getBuildId());
            AppUtils.SharedPerferencesCreat("app", "build_name", defShow.getBuildName());
            AppUtils.SharedPerferencesCreat("app", "build_num", defShow.getBuildNum());
            AppUtils.SharedPerferencesCreat("app", "cell_id", defShow.getCellId());
            AppUtils.SharedPerferencesCreat("app", "cell_name", defShow.getCellName());
            AppUtils.SharedPerferencesCreat("app", "cell_num", defShow.getCellNum());
            AppUtils.SharedPerferencesCreat("app", "user_house_type", defShow.getType());
            // Next step of the login. The phone field holds what LoginPresenter.loadUserData
            // received, which on the LoginCallback path is the token, not the phone number.
            this.presenter.fetchProperty(this.activity, this.phone, communityId);
        } else {
            // Without any house the login is abandoned: clearPerfssences runs on "app", a toast is
            // shown, and the view gets logFail.
            AppUtils.clearPerfssences("app");
            ToastUtils2.showToast("当前用户没有房产 , 暂不能使用");
            if (this.presenter.view != null) {
                this.presenter.view.logFail();
            }
        }
    }

    /**
     * A failed user data request ends the login with logFail; nothing is written to preferences on
     * this path.
     */
    @Override
    public void fail() {
        if (this.presenter.view != null) {
            this.presenter.view.logFail();
        }
    }
}
