/*
 * Huawei (HMS) implementation of the mix-push provider. isSupport decides once, from system
 * properties, HMS availability and the service check, whether the device can use HMS push.
 * register enables auto-init and turns push on. getRegisterId fetches the token on a background
 * thread and caches it in the static regId; the getToken flag keeps a second fetch from starting
 * while one is running. A call that starts the fetch returns before the thread can set regId, so
 * it normally gets null, and later calls return the cached token. Several helpers read
 * android.os.SystemProperties through reflection and treat any failure as no support.
 */
package com.garleno.zzwlib.push.huawei;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.init.AutoInitHelper;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.HmsMessaging;
import com.garleno.zzwlib.push.core.BaseMixPushProvider;
import com.garleno.zzwlib.push.core.MixPushClient;
import com.garleno.zzwlib.push.core.MixPushHandler;
import com.garleno.zzwlib.push.core.MixPushPlatform;
import com.garleno.zzwlib.push.core.RegisterType;
import com.garleno.zzwlib.util.CommonUtil;

import java.lang.reflect.Method;
import java.util.Arrays;

public class HuaweiPushProvider extends BaseMixPushProvider {
    public static final String HUAWEI = "huawei";
    public static final String TAG = "huawei";
    MixPushHandler handler = MixPushClient.getInstance().getHandler();

    public static String regId;
    /**
     * Set while a token fetch thread runs and read by getRegisterId, so concurrent callers do not
     * start a second fetch.
     */
    public static volatile boolean getToken = false;

    private static final String tokenScope = "HCM";//华为推送 sdk
    /**
     * Honor app id cached from manifest meta-data by hasHonorAppId; while it is empty, each call
     * looks it up again.
     */
    private static String appId;




    @Override
    public void register(Context context, RegisterType registerType) {
        // 启用自动初始化默认值
        AutoInitHelper.setAutoInitEnabled(context, true);
        // The outcome arrives through the task listener and failures are only logged; register
        // returns before the task completes.
        HmsMessaging.getInstance(context).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    handler.getLogger().log(TAG, "turnOnPush Complete");
                } else {
                    handler.getLogger().log(TAG, "turnOnPush failed: ret=" + task.getException().getMessage());
                }
            }
        });
    }

    @Override
    public void unRegister(Context context) {
        // Only the local cache is cleared; no HMS call is made here.
        regId = null;
    }


    @Override
    public boolean isSupport(Context context) {
        // The result is cached through the inherited isSupportCheck flag; a null context leaves
        // the flag unset, so the next call tries again.
        if (!isSupportCheck) {
            if (context == null) {
                handler.getLogger().log(TAG, "context is null");
            } else {
                String manufacturer = "";
                try {
                    manufacturer = Build.MANUFACTURER.toLowerCase();
                    // Auto-init is turned off while support is being checked, and register turns
                    // it back on. If reading the manufacturer throws, this line is skipped.
                    AutoInitHelper.setAutoInitEnabled(context, false);
                } catch (Throwable e) {
                    handler.getLogger().log(TAG, "get manufacturer error:" + CommonUtil.getErrorMsg(e));
                }
                if(!HUAWEI.equals(manufacturer)
                        && (!"honor".equals(manufacturer) || isSupportHonorPush(context) || !isEmotionOs())){
                    if(!"meizu".equals(manufacturer)
                            && !"honor".equals(manufacturer)
                            && !"oppo".equals(manufacturer)
                            && !"realme".equals(manufacturer)
                            && !"oneplus".equals(manufacturer)
                            && !"vivo".equals(manufacturer)
                            && !"xiaomi".equals(manufacturer)
                            && !"blackshark".equals(manufacturer)){
                        isSupport = checkAppInstalled(context) &&
                                checkService(context, HmsMessageService.class);
                    }else{
                        isSupport = false;
                    }
                }
                // This assignment sets the value that is returned and cached. It requires the EMUI
                // version to be at least 4.1, HMS to be available, and HmsMessageService to pass
                // the inherited checkService.
                isSupport = isEMUIVersionSupport()
                        && checkAppInstalled(context) && checkService(context, HmsMessageService.class);


                handler.getLogger().log(TAG, isSupport ? "support " + HUAWEI:"not support " + HUAWEI);
                isSupportCheck = true;
            }
        }
        return isSupport;
    }

    /**
     * Reads ro.build.hw_emui_api_level and requires at least 5. A missing or non-numeric value
     * makes reflection or parseInt throw, and that gives false.
     */
    public static Boolean canHuaWeiPush() {
        float emuiVersion = 0.0f;
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method getINT = cls.getDeclaredMethod("get", new Class[]{String.class});
            emuiVersion = Integer.parseInt((String) getINT.invoke(cls, new Object[]{"ro.build.hw_emui_api_level"}));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return emuiVersion >= 5.0f;
    }

    @Override
    public String getPlatformName() {
        return HuaweiPushProvider.HUAWEI;
    }


    @Override
    public String getRegisterId(Context context) {

        if(regId!=null){
            return regId;
        }
        //防止重复掉用接口
        if (getToken) {
            // While a fetch is running, this returns whatever regId holds instead of starting
            // another thread.
            return regId;
        }

        getToken = true;
        new Thread(() -> {
            try {
                // 从agconnect-services.json文件中读取appId。
                String appId = new AGConnectOptionsBuilder().build(context).getString("client/app_id");
                String token = HmsInstanceId.getInstance(context).getToken(appId, tokenScope);
                Log.e(TAG, "get token:" + token);
                // An empty token leaves regId unchanged, so a later call fetches again. Nothing is
                // reported to the push receiver here.
                if (!TextUtils.isEmpty(token)) {
                    regId = token;
                }
            } catch (ApiException e) {
                handler.getLogger().log(TAG, "hms get token failed " + e.toString() + " https://developer.huawei.com/consumer/cn/doc/development/HMSCore-References-V5/error-code-0000001050255690-V5", e);
                e.printStackTrace();
            }
            // Reached after success or a caught ApiException, which lets getRegisterId start
            // another fetch.
            getToken = false;
        }).start();

        return regId;
    }

    /**
     * Deletes the HMS token for the configured app id on a background thread and clears regId only
     * if deletion succeeds.
     */
    private void deleteToken(Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // read from agconnect-services.json
                    String appId = new AGConnectOptionsBuilder().build(context).getString("client/app_id");
                    HmsInstanceId.getInstance(context).deleteToken(appId, tokenScope);
                    regId = null;
                    Log.i(TAG, "token deleted successfully");
                } catch (ApiException e) {
                    Log.e(TAG, "deleteToken failed." + e);
                }
            }
        }.start();


    }

    private void syncGetToken(Context context){
        // Because getRegisterId may return null while its fetch runs, registration success is
        // reported only when a token is already cached.
        String registerId = getRegisterId(context);
        if (!TextUtils.isEmpty(registerId)) {
            MixPushPlatform mixPushPlatform = new MixPushPlatform(HuaweiPushProvider.HUAWEI,registerId);
            MixPushClient.getInstance().getHandler().getPushReceiver().onRegisterSucceed(context,mixPushPlatform);
        }
    }

    /**
     * HMS availability must equal ConnectionResult.SUCCESS; any throwable yields false.
     */
    private boolean checkAppInstalled(Context context) {
        try {
            return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (Throwable e) {
            handler.getLogger().log(TAG, " checkAppInstalled error:" + CommonUtil.getErrorMsg(e));
        }
        return false;
    }

    private boolean isEMUIVersionSupport() {
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get",
                    new Class<?>[]{String.class});
            String emuiVersion = (String) getMethod.invoke(classType, new Object[]{"ro.build.version.emui"});

            handler.getLogger().log(TAG, "get EMUI version is:" + emuiVersion);
            if (!TextUtils.isEmpty(emuiVersion)) {
                //EmotionUI_4.1
                String version = emuiVersion.toLowerCase().replace("emotionui_", "");
                return versionCompare(version, "4.1") >= 0;
            }
        } catch (Throwable e) {
            handler.getLogger().log(TAG, " getEMUIVersion error:" + CommonUtil.getErrorMsg(e));
        }
        return false;
    }

    /**
     * Compares the numeric parts, split on dots or underscores, one at a time and returns 1, 0 or
     * -1 unless parsing fails.
     */
    private int versionCompare(String versionA, String version) {
        if (versionA.equals(version)) {
            return 0;
        }
        try {
            String[] versionArr = versionA.split("[._]");
            String[] otherArr = version.split("[._]");
            //做兼容，3.0、3.0.0
            if (versionArr.length > otherArr.length) {
                // The shorter array is padded with nulls, which are treated as "0" below, so "3.0"
                // equals "3.0.0".
                otherArr = Arrays.copyOf(otherArr, versionArr.length);
            } else if (versionArr.length < otherArr.length) {
                versionArr = Arrays.copyOf(versionArr, otherArr.length);
            }
            long num = 0;
            for (int i = 0; i < versionArr.length; i++) {
                if (TextUtils.isEmpty(versionArr[i])) {
                    versionArr[i] = "0";
                }
                if (TextUtils.isEmpty(otherArr[i])) {
                    otherArr[i] = "0";
                }
                // Example: for "4.0.3" against "4.1", the first parts give 4-4 = 0, and the second
                // give 0-1 = -1, so -1 is returned before the third part is reached.
                num = Long.parseLong(versionArr[i]) - Long.parseLong(otherArr[i]);
                if (num > 0) {
                    return 1;
                } else if (num < 0) {
                    return -1;
                }
            }
            return 0;
        } catch (Throwable e) {
            // A non-numeric part makes parseLong throw, and the plain String compareTo result is
            // returned, which may be any signed value.
            return versionA.compareTo(version);
        }
    }

    private boolean isEmotionOs() {
        String emuiVersion = getSystemProperties("ro.build.version.emui");
        handler.getLogger().log(TAG, "isEmotionOs name:" + emuiVersion);
        if (!TextUtils.isEmpty(emuiVersion)) {
            emuiVersion = emuiVersion.toLowerCase();
            // A lowercased EMUI property that contains "magicui" or "magicos" returns true, which
            // isSupport uses in its branch for the "honor" manufacturer.
            if (emuiVersion.contains("magicui") || emuiVersion.contains("magicos")) {
                handler.getLogger().log(TAG, "isEmotionOs true");
                return true;
            }
        }
        return false;
    }

    private String getSystemProperties(String name) {
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get",
                    new Class<?>[]{String.class});
            String version = (String) getMethod.invoke(classType, new Object[]{name});
            handler.getLogger().log(TAG, "get " + name + " version is:" + version);
            return version;
        } catch (Throwable e) {
            handler.getLogger().log(TAG, " get " + name + "wrong error:" + CommonUtil.getErrorMsg(e));
        }
        // A reflection failure gives an empty string, which callers handle like a missing
        // property.
        return "";
    }

    /**
     * Requires an Honor app id in manifest meta-data and a true result from the Honor SDK's
     * checkSupportHonorPush, called through reflection; if the class can't be loaded or any other
     * throwable occurs, the result is false.
     */
    private boolean isSupportHonorPush(Context context) {
        if (!hasHonorAppId(context)) {
            return false;
        }
        try {
            Class<?> clazz = Class.forName("com.hihonor.push.sdk.HonorPushClient");
            Object pushClient = clazz.getMethod("getInstance").invoke(null);
            boolean isSupport = (boolean) clazz.getMethod("checkSupportHonorPush", Context.class).invoke(pushClient, context);
            handler.getLogger().log(TAG, "isSupportHonorPush =" + isSupport);
            return isSupport;
        } catch (Throwable e) {
            handler.getLogger().log(TAG, " isSupportHonorPush error:" + CommonUtil.getErrorMsg(e));
        }
        return false;
    }

    public boolean hasHonorAppId(Context context) {
        if (TextUtils.isEmpty(appId)) {
            try {
                // Any throwable from the inherited getMetaData is only logged and leaves appId
                // empty.
                appId = getMetaData(context, "com.hihonor.push.app_id");
            } catch (Throwable e) {
                handler.getLogger().log(TAG, "hasHonorAppId meta error:" + e);
            }
        }
        handler.getLogger().log(TAG, "hasHonorAppId:" + !TextUtils.isEmpty(appId) + " appid=" + appId);
        return !TextUtils.isEmpty(appId);
    }
}
