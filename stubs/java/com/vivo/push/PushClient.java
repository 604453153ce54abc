package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import java.util.UUID;

/**
 * Stand-in for vivo's push SDK (vendor repository, not served): the push client. Initialising needs the privacy statement agreed; the reg id is made when
 * push is turned on and kept in SharedPreferences; turning push off drops it. Code 0 = success,
 * 101 = not initialised or push off.
 */
public class PushClient {
    private final Context context;
    private static boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }

    public void initialize(PushConfig config) throws VivoPushException {
        if (!config.agreePrivacyStatement) {
            throw new VivoPushException("privacy statement not agreed");
        }
        initialized = true;
    }

    public boolean isSupport() {
        return true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(101);
            return;
        }
        if (prefs().getString("regid", null) == null) {
            prefs().edit().putString("regid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        listener.onStateChanged(0);
    }

    public void turnOffPush(IPushActionListener listener) {
        prefs().edit().remove("regid").apply();
        listener.onStateChanged(0);
    }

    public void getRegId(IPushQueryActionListener listener) {
        String regId = prefs().getString("regid", null);
        if (!initialized || regId == null) {
            listener.onFail(101);
        } else {
            listener.onSuccess(regId);
        }
    }
}
