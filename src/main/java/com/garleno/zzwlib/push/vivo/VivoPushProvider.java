/*
 * Plugs the vivo push SDK into MixPush. register initializes the SDK, turns push on and, once that
 * succeeds, queries the registration ID and reports it. The static regid is shared with
 * PushMessageReceiverImpl, which may fill it too. isSupport checks the device maker or brand, then
 * the SDK and a receiver check, and caches the answer.
 */
package com.garleno.zzwlib.push.vivo;

import android.content.Context;
import android.os.Build;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.util.VivoPushException;
import com.garleno.zzwlib.push.core.BaseMixPushProvider;
import com.garleno.zzwlib.push.core.MixPushClient;
import com.garleno.zzwlib.push.core.MixPushHandler;
import com.garleno.zzwlib.push.core.MixPushPlatform;
import com.garleno.zzwlib.push.core.RegisterType;
import com.garleno.zzwlib.util.CommonUtil;

public class VivoPushProvider extends BaseMixPushProvider {
    public  static String TAG = "vivo";
    public final static String VIVO = "vivo";

    public VivoPushProvider(){
    }

    /**
     * Null until the getRegId query or the receiver callback sets it; unRegister leaves it as it
     * is.
     */
    public static String regid;

    MixPushHandler handler = MixPushClient.getInstance().getHandler();


    @Override
    public void register(Context context, RegisterType registerType) {
        handler.getLogger().log(TAG, "initialize");
        try {
            final Context applicationContext = context.getApplicationContext();
            // Privacy consent is passed as already agreed, and register makes every SDK call with
            // the application context.
            PushConfig config = new PushConfig.Builder().agreePrivacyStatement(true).build();
            PushClient.getInstance(applicationContext).initialize(config);
            PushClient.getInstance(applicationContext).turnOnPush( code -> {
                // Any code other than 0 is only logged, and nothing is then reported.
                handler.getLogger().log(TAG,code == 0? "开启成功" : "开启失败");
                if(code == 0){//开启推送成功再注册
                    PushClient.getInstance(applicationContext).getRegId(new IPushQueryActionListener(){
                        @Override
                        public void onSuccess(String rid) {
                            // A null ID is ignored, as is a failed query, so onRegisterSucceed
                            // only ever gets a non-null ID.
                            if (rid != null) {
                                regid = rid;
                                MixPushPlatform vivoPlatform = new MixPushPlatform("vivo", regid);
                                handler.getPushReceiver().onRegisterSucceed(applicationContext, vivoPlatform);
                            }
                        }

                        @Override
                        public void onFail(Integer integer) {
                        }
                    });
                }
            });
        } catch (VivoPushException e) {
            handler.getLogger().log(TAG,"vivo 初始化失败", e);
        }
    }

    @Override
    public void unRegister(Context context) {
        PushClient.getInstance(context).turnOffPush(new IPushActionListener(){
            @Override
            public void onStateChanged(int state) {

            }
        });
    }

    @Override
    public String getRegisterId(Context context) {
        return regid;
    }

    /**
     * 是否含有 vivo push sdk
     */
    @Override
    public boolean isSupport(Context context) {
        String brand = "";
        String manufacturer = "";
        // isSupportCheck and isSupport are base-class fields; after one completed check, later
        // calls return the cached answer.
        if (!isSupportCheck) {
            // A null context leaves the check unmarked, so a later call with a context still runs
            // it.
            if (context == null) {
                handler.getLogger().log(TAG, "context is null");
            } else {
                try {
                    brand = Build.BRAND.toLowerCase();
                    manufacturer = Build.MANUFACTURER.toLowerCase();
                } catch (Throwable throwable) {
                    handler.getLogger().log(TAG, "get manufacturer error:" + CommonUtil.getErrorMsg(throwable));
                }
                //判断设备厂商，如不为VIVO 不检测jar是否支持
                if (VIVO.equals(manufacturer) || brand.contains(VIVO) || brand.contains("iqoo")) {
                    isSupport = isSupportPush(context);
                }
                handler.getLogger().log(TAG, (isSupport ? "support " : "not support ") + VIVO);
                isSupportCheck = true;
            }
        }
        return isSupport;
    }

    @Override
    public String getPlatformName() {
        return VIVO;
    }

    /**
     * Combines the SDK's own support check with checkReceiver for the
     * OpenClientPushMessageReceiver class. Any Throwable, e.g. the SDK classes not loading, is
     * logged and rethrown, so isSupport throws and the check stays unmarked.
     */
    private boolean isSupportPush(Context context) {
        try {
            if (PushClient.getInstance(context).isSupport()) {
                return checkReceiver(context, OpenClientPushMessageReceiver.class);
            } else {
                handler.getLogger().log(TAG, "should not Use Vivo Push");
                return false;
            }
        } catch (Throwable e) {
            handler.getLogger().log(TAG, "Please check *.jar files your project depends on, can't load class - com.vivo.push.PushClient \nerror:" + CommonUtil.getErrorMsg(e));
            throw new RuntimeException("Please check *.jar files your project depends on.", e);
        }
    }

}
