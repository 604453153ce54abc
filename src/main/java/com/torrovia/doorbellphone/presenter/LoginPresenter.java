/*
 * Runs login-related requests through nHttpClient and forwards their outcomes to the caller's
 * callbacks. beginLogin uses a phone-login handler with three outcomes, getProperty hands the
 * community config request to PropertyRequest, and initUserData relays the user-init response. The
 * login and user-init relays each tolerate a null callback. No state is kept between calls.
 */
package com.torrovia.doorbellphone.presenter;

import android.app.Activity;

import com.torrovia.doorbellphone.net.Entity.PropertyRequest;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.NHttpResponseHanlderWithPhoneLogin;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.torrovia.net.callback.LoginStepCallback;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class LoginPresenter implements LoginModelContract {

    @Override
    public void beginLogin(Activity context, final String phone, String num, String token, List houseList, final CheckNumCallback callback) {
        // The handler reports one of checkNum, faile, or success with an auth string, and each is
        // passed to the matching callback method.
        nHttpClient.login(phone, num,token, houseList,new NHttpResponseHanlderWithPhoneLogin(context, new LoginStepCallback() {
            @Override
            public void checkNum() {
                if(callback!=null) {
                    callback.checkNum();
                }
            }

            @Override
            public void faile() {
                LogUtil2.i("xin","失败登录");
                if(callback!=null)
                    callback.fail();
            }

            @Override
            public void success(String auth) {
                // The sign-in is recorded for analytics before the callback runs, using the phone
                // number passed through AppUtils.xteaEncrypt rather than the raw number.
                Analytics.onProfileSignIn(AppUtils.xteaEncrypt(phone));
                LogUtil2.i("xin","成功登录");
                if(callback!=null)
                    callback.success(auth);
            }
        }));
    }

    @Override
    public void getProperty(Activity context, String token, String communityID,CommonCallback callback) {
        // A fresh PropertyRequest is made for each call and receives the callback directly, so
        // null handling there is up to PropertyRequest.
        PropertyRequest pr = new PropertyRequest();
        pr.getCommunityConfig(context,token,communityID,callback);
    }



    @Override
    public void initUserData(Activity context, String token, final CommonCallback callback) {
        nHttpClient.userInit(token,new NHttpResponseHandlerCallBack(context, new ResponseCallBcak() {
            @Override
            public void faile() {
                if(callback!=null) callback.fail();
            }

            @Override
            public void success(CommonBean bean) {
                if(callback!=null) callback.success(bean);
            }
        }));
    }


}
