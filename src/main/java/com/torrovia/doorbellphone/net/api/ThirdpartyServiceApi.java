/*
 * Declares the Retrofit endpoints that ThirdpartyHttpClient calls: two JSON POSTs relative to the
 * base URL of the adapter RequestApi supplies, and one GET to a fixed absolute address.
 */
package com.torrovia.doorbellphone.net.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.GetAccessTokenBean;
import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.LuBanBean;
import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.ThirdpartyCommonBean;
import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.VerifyAccessTokenBean;
import com.torrovia.doorbellphone.net.body.request.thirdpartyreq.RGetAccessToken;
import com.torrovia.doorbellphone.net.body.request.thirdpartyreq.RVerifyAccessToken;

public interface ThirdpartyServiceApi {
    public static final String HEADER_REQUEST = "Content-Type:application/json";

    /**
     * The Content-Type header is set on each method, and the request object is serialized as the
     * body by the converter the adapter carries.
     */
    @Headers({"Content-Type:application/json"})
    @POST("authorization/verifyAccessToken")
    Call<ThirdpartyCommonBean<VerifyAccessTokenBean>> verifyAccessToken(@Body RVerifyAccessToken rVerifyAccessToken);

    @Headers({"Content-Type:application/json"})
    @POST("authorization/getAccessToken")
    Call<ThirdpartyCommonBean<GetAccessTokenBean>> getAccessToken(@Body RGetAccessToken rGetAccessToken);

    /**
     * An absolute URL here replaces the adapter's base URL, and Retrofit appends ticket after the
     * client parameter already in the query string.
     */
    @GET("https://carservice.example/customer/third/partner/validate?client=thirdParty")
    Call<LuBanBean> getLuBanId(@Query("ticket") String ticket);
}
