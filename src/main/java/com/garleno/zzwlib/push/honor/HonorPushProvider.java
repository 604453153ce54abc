/*
 * Honor implementation of the mix-push provider. isSupport decides once whether the device can use
 * Honor push, register starts the Honor SDK and checks the notification center, and getRegisterId
 * returns or fetches the push token. The token lives in the static regId, which
 * HonorPushMessageService also writes. Whichever path sees a new token first reports it through
 * the push receiver's onRegisterSucceed.
 */
package com.garleno.zzwlib.push.honor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.garleno.zzwlib.push.core.BaseMixPushProvider;
import com.garleno.zzwlib.push.core.MixPushClient;
import com.garleno.zzwlib.push.core.MixPushHandler;
import com.garleno.zzwlib.push.core.MixPushPlatform;
import com.garleno.zzwlib.push.core.RegisterType;
import com.garleno.zzwlib.util.CommonUtil;

public class HonorPushProvider extends BaseMixPushProvider {

    MixPushHandler handler = MixPushClient.getInstance().getHandler();

    public static String TAG = "honor";

    public static final String HONOR = "honor";

    /**
     * Process-wide token cache shared with HonorPushMessageService; null means no token is known
     * yet or the token was deleted.
     */
    public static String regId;

    @Override
    public void register(Context context, RegisterType registerType) {
        HonorPushClient.getInstance().init(context.getApplicationContext(),true);
        // Runs right after init; its callbacks arrive later, and register returns without waiting
        // for them.
        checkNotification();
    }

    @Override
    public void unRegister(Context context) {
        HonorPushClient.getInstance().deletePushToken(new HonorPushCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // The cache is cleared only when deletion succeeds; on failure getRegisterId keeps
                // returning the old token.
                regId = null;
            }

            @Override
            public void onFailure(int errorCode, String errorString) {

            }
        });
    }

    @Override
    public String getRegisterId(Context context) {
        if(regId!=null){
            return  regId;
        }
        // On a cache miss the token is requested through a callback, and this method returns the
        // current regId, which stays null unless the callback has already run. The callback itself
        // reports success to the push receiver.
        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
            @Override
            public void onSuccess(String token) {
                // An empty token is ignored, so regId stays null and the next call asks again.
                if(TextUtils.isEmpty(token)){
                    return;
                }
                regId = token;
                MixPushPlatform mixPushPlatform = new MixPushPlatform(HonorPushProvider.HONOR,token);
                MixPushClient.getInstance().getHandler().getPushReceiver().onRegisterSucceed(context,mixPushPlatform);
            }

            @Override
            public void onFailure(int errorCode, String errorString) {

            }
        });

        return regId;
    }

    @Override
    public boolean isSupport(Context context) {
        // The result is cached through the inherited isSupportCheck flag only when the context is
        // non-null; a null context returns the current isSupport without marking the check done,
        // so a later call retries.
        if (!isSupportCheck) {
            if (context == null) {
                handler.getLogger().log(TAG, "context is null");
            } else {
                String manufacturer = "";
                try {
                    manufacturer = Build.MANUFACTURER.toLowerCase();
                } catch (Throwable e) {
                    handler.getLogger().log(TAG, "get manufacturer error:" + CommonUtil.getErrorMsg(e));
                }

                // The manufacturer must be exactly "honor" after lowercasing; if reading it threw,
                // it stays empty and support stays false.
                if (HONOR.equals(manufacturer) && checkSupportHonorPush(context)) {
                    isSupport = true;
                }
                handler.getLogger().log(TAG, isSupport ? "support " + HONOR:"not support " + HONOR);
                isSupportCheck = true;
            }
        }
        return isSupport;
    }

    @Override
    public String getPlatformName() {
        return HonorPushProvider.HONOR;
    }

    private void checkNotification(){
        HonorPushClient.getInstance().getNotificationCenterStatus(new HonorPushCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean status) {
                if (null != status) {
                    // Only an explicit false turns the notification center on; null or true leave
                    // it as it is, and failures are ignored.
                    if (!status.booleanValue()) {
                        HonorPushClient.getInstance().turnOnNotificationCenter(new HonorPushCallback<Void>() {
                            @Override
                            public void onSuccess(Void responseStr) {

                            }

                            @Override
                            public void onFailure(int errCode, String errString) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errString) {
            }
        });
    }

    private boolean checkSupportHonorPush(Context context) {
        try {
            boolean isSupport = HonorPushClient.getInstance().checkSupportHonorPush(context);
            handler.getLogger().log(TAG, "isSupport=" + isSupport);
            if (isSupport) {
                // SDK support alone is not enough; HonorMessageService is also passed to the
                // inherited checkService.
                return checkService(context, HonorMessageService.class);
            }
        } catch (Throwable e) {
            handler.getLogger()
                    .log(TAG,
                            "Please check *.jar files your project depends on, can't load class - com.hihonor.push.sdk.HonorInstanceId \nerror:"
                                    + CommonUtil.getErrorMsg(e));
            // Any throwable from the SDK check, such as a class that can't be loaded, is rethrown
            // as a RuntimeException, so isSupport propagates it instead of returning false.
            throw new RuntimeException("Please check *.jar files your project depends on.", e);
        }
        return false;
    }

}
