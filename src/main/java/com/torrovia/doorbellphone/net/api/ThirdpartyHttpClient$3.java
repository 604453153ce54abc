package com.torrovia.doorbellphone.net.api;

import com.torrovia.doorbellphone.net.body.bean.thirdpartybean.LuBanBean;
import com.torrovia.net.callback.BackListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ThirdpartyHttpClient$3 implements Callback<LuBanBean> {
    final BackListener val$callBack;

    ThirdpartyHttpClient$3(BackListener backListener) {
        this.val$callBack = backListener;
    }

    @Override
    public void onResponse(Call<LuBanBean> call, Response<LuBanBean> response) {
        LuBanBean body = response.body();
        if (body != null) {
            // Concatenating with an empty string turns the customer id into text, and a null id
            // becomes "null".
            this.val$callBack.success("" + body.getResult().getCustomerId());
        } else {
            this.val$callBack.success("");
        }
    }

    @Override
    public void onFailure(Call<LuBanBean> call, Throwable t) {
        // A failed call is reported through success with an empty string, so callers read "" as no
        // id.
        this.val$callBack.success("");
    }
}
