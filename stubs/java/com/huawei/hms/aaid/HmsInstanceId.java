package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

/**
 * Stand-in for Huawei's HMS push SDK (vendor repository, not served): the push token of this app on this device, made once and kept in SharedPreferences until
 * deleted. Without an app id the call fails as the real one does.
 */
public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("907135000: arguments invalid, app id is empty");
        }
        String key = "token_" + appId + "_" + scope;
        String token = context.getSharedPreferences("hms_push", Context.MODE_PRIVATE).getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences("hms_push", Context.MODE_PRIVATE).edit().putString(key, token).apply();
        }
        return token;
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("907135000: arguments invalid, app id is empty");
        }
        context.getSharedPreferences("hms_push", Context.MODE_PRIVATE).edit().remove("token_" + appId + "_" + scope).apply();
    }
}
