/*
 * Sets up the app process at startup: it stores the application in a static field, initializes
 * shared libraries, then branches on whether it runs in the main process. The main process
 * registers ZPushState with Hermes, tracks the current activity through lifecycle callbacks, and
 * runs privacy-dependent setup through initPrivacy. That setup runs at launch if privacy was
 * already agreed, or later from the pause and save-state callbacks once it is. Other processes
 * connect to Hermes and take an IZPushState proxy. Static flags make initPrivacy run at most once,
 * and onTrimMemory reads that flag before starting the keep-alive service.
 */
package com.garleno.smarthouse;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mmkv.MMKV;
import com.garleno.blelib.model.core.BLEBuildConfig;
import com.garleno.blelib.model.core.ZZWBLEManager;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.apprtc.CallPushSplashActivity;
import com.garleno.zzwlib.ZLibModule;
import com.garleno.zzwlib.push.MyMixPushReceiver;
import com.garleno.zzwlib.push.NotificationChannelUtil;
import com.garleno.zzwlib.push.PushMsgIml;
import com.garleno.zzwlib.push.core.GetRegisterIdCallback;
import com.garleno.zzwlib.push.core.MixPushClient;
import com.garleno.zzwlib.push.core.MixPushLogger;
import com.garleno.zzwlib.push.core.MixPushPlatform;
import com.garleno.zzwlib.push.zpush.IZPushState;
import com.garleno.zzwlib.push.zpush.ZPushState;
import com.garleno.zzwlib.util.ActivityManager;
import com.garleno.zzwlib.util.CommonUtil;
import com.garleno.zzwlib.util.ProcessUtils;
import com.garleno.zzwlib.util.SharedPreferencesUtil;
import com.garleno.zzwlib.util.ZLogger;

import io.dcloud.application.DCloudApplication;
import io.dcloud.feature.internal.sdk.SDK;
import io.dcloud.sdk.core.util.AdUtil;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import xiaofei.library.hermes.Hermes;
import xiaofei.library.hermes.HermesListener;
import xiaofei.library.hermes.HermesService;

public class SmarthouseApplication extends DCloudApplication {

    private static final String TAG = "SmarthouseApplication";

    /**
     * Computed once in onCreate; onTrimMemory branches on it.
     */
    private boolean isMainProcess;

    @Override
    public void onCreate() {
        super.onCreate();

        // Tells CallPushSplashActivity which activity classes to start; both are given before any
        // other setup runs.
        CallPushSplashActivity.setStartActivity(MyPandoraEntry.class);
        CallPushSplashActivity.setWebAppActivity(MyPandoraEntryActivity.class);
        // Must be assigned before getContext() below, initPrivacy and addActivityLiveListener,
        // which all read this static field.
        mContext = this;

        NotificationChannelUtil.setApp(this);
        ActivityManager.setContext(this);
        APP.init(this);
        // the door-intercom's BLE door password (receiver/ScreenReceiver) is advertised through blelib, which also scans
        ZZWBLEManager.getInstance().init(new BLEBuildConfig.Builder().setContext(this).setInitScan(true).setInitAdvertise(true).build());
        // the door-intercom and camera screens load their images through UIL
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // the door-intercom settings keep their switches in MMKV
        MMKV.initialize(this);

        // 初始化息屏解锁相关权限信息
        isAgreedUnlockedScreen = SharedPreferencesUtil.getAgreedUnlockedScreenData(this);

        // Everything after this line differs by process, and every process of the app runs this
        // onCreate.
        isMainProcess = ProcessUtils.isMainProcess(getContext());
        ZLogger.i(TAG + " isMainProcess: " + isMainProcess + " " + CommonUtil.getNowTime());
        if (isMainProcess) {
            Hermes.init(this);
            // ZPushState is registered only in the main process, so other processes reach it
            // through the Hermes connection set up below.
            Hermes.register(ZPushState.class);

            addActivityLiveListener();
            PushMsgIml.getInstance(this);
            // When privacy is not agreed yet, initPrivacy is deferred to the activity callbacks in
            // addActivityLiveListener.
            if(SDK.isAgreePrivacy(this)) {
                ZLogger.d(TAG + " 同意隐私 1");
                initPrivacy();
            } else {
                ZLogger.d(TAG + " 未同意隐私 1");
                // Only this line sets the flag, and only at startup with privacy not agreed.
                // Nothing in this class clears it.
                isAgreePrivacyChanged = true;
                // Turns personal ads off until initPrivacy sets them from the saved preference.
                AdUtil.setPersonalAd(this, false);
            }
        } else {
            Hermes.setHermesListener(new HermesListener() {
                @Override
                public void onHermesConnected(Class<? extends HermesService> service) {
                    ZLogger.i("跨进程 " + service.getName() + " 已连接");
                    // Replaces the local ZPushState backing with a proxy to the instance
                    // registered in the main process.
                    ZPushState.setZPushState(Hermes.getInstanceInService(service, IZPushState.class));
                }

                @Override
                public void onHermesDisconnected(Class<? extends HermesService> service) {
                    ZLogger.i("跨进程 " + service.getName() + " 已断开");
                }
            });
            Hermes.connect(getApplicationContext());
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // In the main process, the keep-alive service starts at any trim level, but only after
        // initPrivacy has run. Other processes drop their Hermes connection instead.
        if(isMainProcess) {
            if(initPrivacy) {
                ActivityManager.startKeepLiveService();
            }
        } else {
            Hermes.disconnect(this);
        }
    }

    static private boolean isAgreePrivacyChanged;
    public static boolean isAgreePrivacyChanged() {
        return isAgreePrivacyChanged;
    }

    static private boolean initPrivacy;
    public static void initPrivacy() {
        // Guard so repeated calls from onCreate and the lifecycle callbacks run the setup only
        // once. The flag is set before any step, so a failure further down is not retried.
        if(initPrivacy) return;
        initPrivacy = true;
        int d = SharedPreferencesUtil.getPersonalAdData(mContext);
        // Personal ads are on when the stored value is 0 or 2; for example, 1 gives false.
        AdUtil.setPersonalAd(mContext, d == 0 || d == 2);
        ZLibModule.isAgreePrivacy = true;
        // Realm is set up only after privacy is agreed; the default configuration uses the file
        // name "zzw.realm".
        Realm.init(mContext);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("zzw.realm").build());

        MixPushClient.getInstance().setLogger(new MixPushLogger() {
            @Override
            public void log(String level, String msg, Throwable e) {
                // The level string is used as the Log tag, so errors and plain messages share the
                // same tag scheme.
                Log.e(level, msg + " " + CommonUtil.getErrorMsg(e));
            }

            @Override
            public void log(String level, String msg) {
                Log.i(level, msg);
            }
        });
        final MyMixPushReceiver mMixPushReceiver = new MyMixPushReceiver();
        // One receiver instance handles both notification and pass-through messages. Both are set
        // before register() so incoming pushes have a handler.
        MixPushClient.getInstance().setPushReceiver(mMixPushReceiver);
        MixPushClient.getInstance().setPassThroughReceiver(mMixPushReceiver);
        MixPushClient.getInstance().register(mContext);
        MixPushClient.getInstance().getRegisterId(mContext, new GetRegisterIdCallback() {
            @Override
            public void callback(MixPushPlatform token) {
                Log.e("GetRegisterIdCallback", JSONObject.toJSONString(token));
            }
        });
        ZLogger.d(TAG + " 初始化通知通道");
        // Failures are only printed, so a channel error does not abort the rest of startup.
        try {
            NotificationChannelUtil.initChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until onCreate runs; getContext and getInstance both return it.
     */
    private static SmarthouseApplication mContext;
    public static Context getContext() {
        return mContext;
    }
    private static SmarthouseApplication getInstance() {
        return mContext;
    }

    private static int isAgreedUnlockedScreen;
    public static boolean isAgreedUnlockedScreen() {
        // Only a stored value of 2 counts as agreed; for example, 0 or 1 gives false. The value is
        // read once in onCreate.
        return isAgreedUnlockedScreen == 2;
    }

    /**
     * Registered only in the main process, so the current-activity tracking in ActivityManager
     * works only there.
     */
    private static void addActivityLiveListener() {
        getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ZLogger.d(TAG + " onActivityCreated " + activity.getClass());
                // Created, started and resumed all update the current activity, so it follows the
                // most recent transition.
                ActivityManager.setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ZLogger.d(TAG + " onActivityStarted " + activity.getClass());
                ActivityManager.setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ZLogger.d(TAG + " onActivityResumed " + activity.getClass());
                ActivityManager.setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ZLogger.d(TAG + " onActivityPaused " + activity.getClass());
                // Re-checks agreement on every pause, so setup runs right after the user agrees in
                // an activity, without a restart.
                if(ProcessUtils.isMainProcess(SmarthouseApplication.getContext()) && SDK.isAgreePrivacy(SmarthouseApplication.getContext())) {
                    ZLogger.d(TAG + " 同意隐私 2");
                    initPrivacy();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ZLogger.d(TAG + " onActivityStopped " + activity.getClass());
                // Activities are removed on stop as well as on destroy, so a backgrounded activity
                // is no longer tracked.
                ActivityManager.removeActivity(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                ZLogger.d(TAG + " onActivitySaveInstanceState " + activity.getClass());
                // Same deferred privacy check as on pause, covering cases where the state is saved
                // first.
                if(ProcessUtils.isMainProcess(SmarthouseApplication.getContext()) && SDK.isAgreePrivacy(SmarthouseApplication.getContext())) {
                    ZLogger.d(TAG + " 同意隐私 3");
                    initPrivacy();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ZLogger.d(TAG + " onActivityDestroyed " + activity.getClass());
                ActivityManager.removeActivity(activity);
            }
        });
    }
}
