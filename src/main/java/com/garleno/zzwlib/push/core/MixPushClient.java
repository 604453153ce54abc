package com.garleno.zzwlib.push.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the first vendor channel the device supports (Huawei, Honor, vivo, Xiaomi, in that
 * order), registers it for notification and pass-through messages and hands its register id
 * to the app. A provider whose module is not in the build is skipped.
 */
public class MixPushClient {
    private static final String TAG = "MixPush";
    private static final String[] PROVIDERS = {
            "com.garleno.zzwlib.push.huawei.HuaweiPushProvider",
            "com.garleno.zzwlib.push.honor.HonorPushProvider",
            "com.garleno.zzwlib.push.vivo.VivoPushProvider",
            "com.garleno.zzwlib.push.mi.MiPushProvider",
    };
    /** Tries of getRegisterId before it answers null, REGISTER_ID_WAIT_MS apart. */
    private static final int REGISTER_ID_TRIES = 20;
    private static final long REGISTER_ID_WAIT_MS = 500;

    private static volatile MixPushClient instance;
    private final MixPushHandler handler = new MixPushHandler();
    private List<BaseMixPushProvider> providers;
    private volatile BaseMixPushProvider pushProvider;

    private MixPushClient() {
    }

    public static MixPushClient getInstance() {
        if (instance == null) {
            synchronized (MixPushClient.class) {
                if (instance == null) {
                    instance = new MixPushClient();
                }
            }
        }
        return instance;
    }

    public MixPushHandler getHandler() {
        return handler;
    }

    public void setLogger(MixPushLogger logger) {
        handler.callLogger = logger;
    }

    public void setPushReceiver(MixPushReceiver receiver) {
        handler.callPushReceiver = receiver;
    }

    public void setPassThroughReceiver(MixPushPassThroughReceiver receiver) {
        handler.callPassThroughReceiver = receiver;
    }

    private synchronized List<BaseMixPushProvider> getProviders() {
        // Built on first use: the providers read getInstance() while they are constructed.
        if (providers == null) {
            providers = new ArrayList<>();
            for (String name : PROVIDERS) {
                try {
                    providers.add((BaseMixPushProvider) Class.forName(name).newInstance());
                } catch (Throwable e) {
                    handler.getLogger().log(TAG, "no provider " + name);
                }
            }
        }
        return providers;
    }

    /**
     * Registers the first supported channel; one channel serves both kinds of message.
     */
    public void register(Context context) {
        Context app = context.getApplicationContext();
        for (BaseMixPushProvider provider : getProviders()) {
            if (provider.isSupport(app)) {
                pushProvider = provider;
                break;
            }
        }
        if (pushProvider == null) {
            handler.getLogger().log(TAG, "no push platform supported on this device");
            return;
        }
        handler.getLogger().log(TAG, "register " + pushProvider.getPlatformName());
        pushProvider.register(app, RegisterType.notification);
    }

    /**
     * Asks the registered channel for its id off the caller's thread; the callback gets the
     * platform with its id, or null when none is registered or no id came in time.
     */
    public void getRegisterId(final Context context, final GetRegisterIdCallback callback) {
        final BaseMixPushProvider provider = pushProvider;
        if (provider == null) {
            callback.callback(null);
            return;
        }
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            for (int i = 0; i < REGISTER_ID_TRIES; i++) {
                String regId = provider.getRegisterId(app);
                if (!TextUtils.isEmpty(regId)) {
                    callback.callback(new MixPushPlatform(provider.getPlatformName(), regId));
                    return;
                }
                try {
                    Thread.sleep(REGISTER_ID_WAIT_MS);
                } catch (InterruptedException e) {
                    break;
                }
            }
            handler.getLogger().log(TAG, provider.getPlatformName() + " gave no register id");
            callback.callback(null);
        }, "MixPushRegisterId").start();
    }
}
