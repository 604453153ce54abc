package com.torrovia.doorbellphone.net.api;

import com.torrovia.doorbellphone.net.ThirdpartyResponseCallBcak;
import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.ThirdpartyCommonBean;
import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.VerifyAccessTokenBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes verifyAccessToken results on to the caller's ThirdpartyResponseCallBcak.
 */
final class ThirdpartyHttpClient$2 implements Callback<ThirdpartyCommonBean<VerifyAccessTokenBean>> {
    final ThirdpartyResponseCallBcak val$callback;

    ThirdpartyHttpClient$2(ThirdpartyResponseCallBcak thirdpartyResponseCallBcak) {
        this.val$callback = thirdpartyResponseCallBcak;
    }

    @Override
    public void onResponse(Call<ThirdpartyCommonBean<VerifyAccessTokenBean>> call, Response<ThirdpartyCommonBean<VerifyAccessTokenBean>> response) {
        // An HTTP error status still lands here with a null body, so success must handle null.
        // faile covers only transport or conversion failures.
        this.val$callback.success(response.body());
    }

    @Override
    public void onFailure(Call<ThirdpartyCommonBean<VerifyAccessTokenBean>> call, Throwable t) {
        this.val$callback.faile();
    }
}
