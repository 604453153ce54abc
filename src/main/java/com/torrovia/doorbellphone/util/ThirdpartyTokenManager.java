/*
 * Gets an access token from a third-party service, and the constructor starts the process. It
 * requests a token using the app id, the secret and a fresh nonce. It then verifies that token
 * with a second call. Only after verification succeeds does it pass the token to
 * BackListener.success. A failure at either step, or a null data object, ends the chain without
 * calling the listener.
 */
package com.torrovia.doorbellphone.util;

import com.torrovia.doorbellphone.net.ThirdpatyHttpResponseCallback;
import com.torrovia.doorbellphone.net.ThirdpartyResponseCallBcak;
import com.torrovia.doorbellphone.net.api.ThirdpartyHttpClient;
import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.GetAccessTokenBean;
import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.ThirdpartyCommonBean;
import com.torrovia.net.callback.BackListener;

public class ThirdpartyTokenManager {
    private String appId,appSecret;
      com.torrovia.net.callback.BackListener listener;
    public ThirdpartyTokenManager(String appId, String appSecret,BackListener listener){
        this.appId=appId;
        this.appSecret=appSecret;
        // The listener is assigned before requestAccessToken because the asynchronous callbacks
        // read it.
        this.listener = listener;
        requestAccessToken();
    }

    private void requestAccessToken(){
        ThirdpartyHttpClient.getAccessToken(appId, appSecret, createNonce(), new ThirdpatyHttpResponseCallback(new ThirdpartyResponseCallBcak() {
            @Override
            public void success(ThirdpartyCommonBean bean) {
                // The cast assumes the data is a GetAccessTokenBean.
                GetAccessTokenBean data= (GetAccessTokenBean) bean.getData();
                if (data != null)
                    verifyAccessToken(data.getAccessToken());
            }

            @Override
            public void faile() {

            }
        }));
    }

    final void verifyAccessToken(final String accessToken){
            ThirdpartyHttpClient.verifyAccessToken(accessToken, appSecret, createNonce(), new ThirdpatyHttpResponseCallback(
                    new ThirdpartyResponseCallBcak() {
                        @Override
                        public void success(ThirdpartyCommonBean bean) {
                            // The listener receives the token that was verified, not anything from
                            // the verify response.
                            listener.success(accessToken);

                        }

                        @Override
                        public void faile() {

                        }
                    }
            ));
    }

    private String createNonce(){
        // Gives a new value for each request: the prefix followed by 32 random characters.
        return "zzwandroid-" + AppUtils.randomString(32);
    }
}
