package com.torrovia.doorbellphone.net.api;

import com.torrovia.doorbellphone.net.ThirdpartyResponseCallBcak;
import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.GetAccessTokenBean;
import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.ThirdpartyCommonBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes getAccessToken results on to the caller's ThirdpartyResponseCallBcak.
 */
final class ThirdpartyHttpClient$1 implements Callback<ThirdpartyCommonBean<GetAccessTokenBean>> {
    final ThirdpartyResponseCallBcak val$callback;

    ThirdpartyHttpClient$1(ThirdpartyResponseCallBcak thirdpartyResponseCallBcak) {
        this.val$callback = thirdpartyResponseCallBcak;
    }

    @Override
    public void onResponse(Call<ThirdpartyCommonBean<GetAccessTokenBean>> call, Response<ThirdpartyCommonBean<GetAccessTokenBean>> response) {
        // Retrofit gives a null body for non-2xx responses, so success can receive null. faile is
        // reached only when no response arrives or it cannot be read.
        this.val$callback.success(response.body());
    }

    @Override
    public void onFailure(Call<ThirdpartyCommonBean<GetAccessTokenBean>> call, Throwable t) {
        this.val$callback.faile();
    }
}
