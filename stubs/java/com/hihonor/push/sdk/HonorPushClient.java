package com.hihonor.push.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Honor's push SDK (vendor repository, not served): the push client. Its state (token, notification switch) is kept in SharedPreferences;
 * the token is made once on the first request after init and kept until deleted. Calls before
 * init fail with code 8001002 as the real client does.
 */
public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInitToken) {
        this.context = context.getApplicationContext();
    }

    public boolean checkSupportHonorPush(Context context) {
        return true;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("honor_push", Context.MODE_PRIVATE);
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (context == null) {
            callback.onFailure(8001002, "push client not initialised");
            return;
        }
        String token = prefs().getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("token", token).apply();
        }
        callback.onSuccess(token);
    }

    public void deletePushToken(HonorPushCallback<Void> callback) {
        if (context == null) {
            callback.onFailure(8001002, "push client not initialised");
            return;
        }
        prefs().edit().remove("token").apply();
        callback.onSuccess(null);
    }

    public void getNotificationCenterStatus(HonorPushCallback<Boolean> callback) {
        if (context == null) {
            callback.onFailure(8001002, "push client not initialised");
            return;
        }
        callback.onSuccess(prefs().getBoolean("notification_on", false));
    }

    public void turnOnNotificationCenter(HonorPushCallback<Void> callback) {
        if (context == null) {
            callback.onFailure(8001002, "push client not initialised");
            return;
        }
        prefs().edit().putBoolean("notification_on", true).apply();
        callback.onSuccess(null);
    }
}
