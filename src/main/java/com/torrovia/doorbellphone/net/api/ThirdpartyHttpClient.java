package com.torrovia.doorbellphone.net.api;

import com.torrovia.doorbellphone.net.ThirdpartyResponseCallBcak;
import com.torrovia.doorbellphone.net.body.request.thirdpartyreq.RGetAccessToken;
import com.torrovia.doorbellphone.net.body.request.thirdpartyreq.RVerifyAccessToken;
import com.torrovia.doorbellphone.net.core.RequestApi;
import com.torrovia.net.callback.BackListener;

/**
 * Static entry points for the third-party calls. Each builds its request, enqueues it and returns
 * at once, and the result reaches the given callback later.
 */
public class ThirdpartyHttpClient {

    /**
     * Looked up from RequestApi on every call rather than cached, so the next request uses
     * whatever adapter RequestApi returns at that time.
     */
    private static ThirdpartyServiceApi getThirdpartyApi() {
        return RequestApi.getInstance().getRequestThirdpartyAdapter();
    }

    /**
     * 第三方接口：获取访问token
     *
     * @param uid
     * @param timestamp
     * @param sign
     * @param callback
     */
    public static void getAccessToken(String uid, String timestamp, String sign, final ThirdpartyResponseCallBcak callback) {
        // Data takes timestamp before uid, the reverse of this method's parameter order. sign sits
        // beside data, not inside it.
        RGetAccessToken body = new RGetAccessToken(new RGetAccessToken.Data(timestamp, uid), sign);
        getThirdpartyApi().getAccessToken(body).enqueue(new ThirdpartyHttpClient$1(callback));
    }

    /**
     * 第三方接口：检查访问凭证是否有效
     *
     * @param uid
     * @param timestamp
     * @param sign
     * @param callback
     */
    public static void verifyAccessToken(String uid, String timestamp, String sign, final ThirdpartyResponseCallBcak callback) {
        // Same argument order as getAccessToken: timestamp before uid inside the data bean, sign
        // outside.
        RVerifyAccessToken body = new RVerifyAccessToken(new RVerifyAccessToken.DataBean(timestamp, uid), sign);
        getThirdpartyApi().verifyAccessToken(body).enqueue(new ThirdpartyHttpClient$2(callback));
    }

    /**
     * 第三方接口
     * 获取用户的业主id
     *
     * @param ticket
     * @param callBack
     */
    public static void getLuBanId(String ticket, final BackListener callBack) {
        getThirdpartyApi().getLuBanId(ticket).enqueue(new ThirdpartyHttpClient$3(callBack));
    }
}
