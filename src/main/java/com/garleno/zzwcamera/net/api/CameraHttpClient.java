/*
 * Sends camera bind and unbind requests to the server and routes each outcome into an
 * NHttpResponseHandlerCallBack. Each call builds a request body from the caller's identifiers plus
 * a fresh requestId, posts it through the shared CameraServiceApi from RequestApi, and returns at
 * once, so the result arrives later in a Retrofit callback. Any HTTP reply goes to
 * callBack.success with the parsed body, which Retrofit leaves null for non-2xx replies. Transport
 * or parsing failures go to callBack.faile.
 */
package com.garleno.zzwcamera.net.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.garleno.zzwcamera.net.body.request.RBandAJBCamera;
import com.garleno.zzwcamera.net.body.request.RUBandAJBCamera;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.garleno.zzwcamera.net.core.NHttpResponseHandlerCallBack;
import com.garleno.zzwcamera.net.core.RequestApi;
import com.garleno.zzwcamera.util.UserUtilLib;

public class CameraHttpClient {

    /**
     * Every call reuses the single proxy cached by RequestApi.
     */
    private static CameraServiceApi getApi() {
        return RequestApi.getInstance().getRequestAdapter();
    }

    @SuppressWarnings("unchecked")
    public static void tieCamera(String token, String communityId, String buildId, String cellId, String addressId, String ipcId, String password, final NHttpResponseHandlerCallBack callBack) {

        // Each request gets its own id: the fixed prefix followed by UserUtilLib.randomString(32).
        String requestId = "zzwandroid-"+ UserUtilLib.randomString(32);
        RBandAJBCamera rBand = new RBandAJBCamera(token, communityId, buildId, cellId, addressId, ipcId, password, requestId);

        getApi().bandAJBCamera(rBand).enqueue(new Callback<CommonBean>() {
            @Override
            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                CommonBean result = response.body();
                // The body is passed on as is; the handler treats a null body or a nonzero error
                // code as a failure.
                callBack.success(result);
            }

            @Override
            public void onFailure(Call<CommonBean> call, Throwable t) {
                callBack.faile();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static void untieCamera(final String token, final String communityId, final String buildId, final String cellId, final String addressId, final String ipcId, final NHttpResponseHandlerCallBack callBack) {

        String requestId = "zzwandroid-"+UserUtilLib.randomString(32);
        // Unbinding uses the same flow as binding, but the body carries no password.
        RUBandAJBCamera rUBand = new RUBandAJBCamera(token, communityId, buildId, cellId, addressId, ipcId, requestId);
        getApi().uBandAJBCamera(rUBand).enqueue(new Callback<CommonBean>() {
            @Override
            public void onFailure(Call<CommonBean> call, Throwable t) {
                callBack.faile();
            }

            @Override
            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                CommonBean result=response.body();
                callBack.success(result);
            }
        });
    }
}
