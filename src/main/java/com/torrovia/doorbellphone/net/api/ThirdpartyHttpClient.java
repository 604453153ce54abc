/*
 * Sends three third-party requests asynchronously and turns each Retrofit result into a call on an
 * app listener. Each public method builds its request, asks RequestApi for the service, and
 * enqueues the call with a small nested callback that holds the listener. The two token calls pass
 * the raw response body to ThirdpartyResponseCallBcak. The id lookup always answers through
 * BackListener.success with a string, empty when no id could be read.
 */
package com.torrovia.doorbellphone.net.api;

import com.torrovia.doorbellphone.net.ThirdpartyResponseCallBcak;
import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.GetAccessTokenBean;
import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.LuBanBean;
import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.ThirdpartyCommonBean;
import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.VerifyAccessTokenBean;
import com.torrovia.doorbellphone.net.body.request.thirdpartyreq.RGetAccessToken;
import com.torrovia.doorbellphone.net.body.request.thirdpartyreq.RVerifyAccessToken;
import com.torrovia.doorbellphone.net.core.RequestApi;
import com.torrovia.net.callback.BackListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThirdpartyHttpClient {

    /**
     * Looked up through RequestApi on every request rather than kept in a field, so the adapter
     * RequestApi returns at call time is the one used.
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
        // The data part takes timestamp before uid, the reverse of this method's parameters, and
        // the sign sits beside the data rather than inside it.
        RGetAccessToken body = new RGetAccessToken(new RGetAccessToken.Data(timestamp, uid), sign);
        getThirdpartyApi().getAccessToken(body).enqueue(new GetAccessTokenCallback(callback));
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
        // Built the same way as the getAccessToken body: timestamp first inside DataBean, sign at
        // the outer level.
        RVerifyAccessToken body = new RVerifyAccessToken(new RVerifyAccessToken.DataBean(timestamp, uid), sign);
        getThirdpartyApi().verifyAccessToken(body).enqueue(new VerifyAccessTokenCallback(callback));
    }

    /**
     * 第三方接口
     * 获取用户的业主id
     *
     * @param ticket
     * @param callBack
     */
    public static void getLuBanId(String ticket, final BackListener callBack) {
        // The ticket goes out as a query parameter; the listener hears back only through success,
        // as LuBanIdCallback shows.
        getThirdpartyApi().getLuBanId(ticket).enqueue(new LuBanIdCallback(callBack));
    }

    static final class GetAccessTokenCallback implements Callback<ThirdpartyCommonBean<GetAccessTokenBean>> {
        final ThirdpartyResponseCallBcak callback;

        GetAccessTokenCallback(ThirdpartyResponseCallBcak thirdpartyResponseCallBcak) {
            this.callback = thirdpartyResponseCallBcak;
        }

        @Override
        public void onResponse(Call<ThirdpartyCommonBean<GetAccessTokenBean>> call, Response<ThirdpartyCommonBean<GetAccessTokenBean>> response) {
            // Retrofit calls onResponse for any HTTP reply, and body() is null when the status is
            // not successful, so success can receive null and the listener must check for it.
            this.callback.success(response.body());
        }

        @Override
        public void onFailure(Call<ThirdpartyCommonBean<GetAccessTokenBean>> call, Throwable t) {
            // The Throwable is dropped, so the listener cannot tell one failure cause from
            // another.
            this.callback.faile();
        }
    }

    static final class VerifyAccessTokenCallback implements Callback<ThirdpartyCommonBean<VerifyAccessTokenBean>> {
        final ThirdpartyResponseCallBcak callback;

        VerifyAccessTokenCallback(ThirdpartyResponseCallBcak thirdpartyResponseCallBcak) {
            this.callback = thirdpartyResponseCallBcak;
        }

        @Override
        public void onResponse(Call<ThirdpartyCommonBean<VerifyAccessTokenBean>> call, Response<ThirdpartyCommonBean<VerifyAccessTokenBean>> response) {
            this.callback.success(response.body());
        }

        @Override
        public void onFailure(Call<ThirdpartyCommonBean<VerifyAccessTokenBean>> call, Throwable t) {
            this.callback.faile();
        }
    }

    static final class LuBanIdCallback implements Callback<LuBanBean> {
        final BackListener callBack;

        LuBanIdCallback(BackListener backListener) {
            this.callBack = backListener;
        }

        @Override
        public void onResponse(Call<LuBanBean> call, Response<LuBanBean> response) {
            // A missing body and a failed call both end in success(""), so callers treat an empty
            // string as no id.
            LuBanBean body = response.body();
            if (body != null) {
                // String concatenation turns the customer id into text whatever its type, e.g. a
                // value 42 becomes "42".
                this.callBack.success("" + body.getResult().getCustomerId());
            } else {
                this.callBack.success("");
            }
        }

        @Override
        public void onFailure(Call<LuBanBean> call, Throwable t) {
            this.callBack.success("");
        }
    }
}
