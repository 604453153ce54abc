/*
 * Runs the launch splash ad for the entry activity. Once privacy consent is given, canShowAD
 * decides whether an ad may show and hasZZWAD whether a locally stored ad from Realm is available.
 * showAD then either plays that local ad with a five-step countdown or requests a SplashAd,
 * falling back to the TTAdSdk splash when that fails. The paths that end the splash run clean,
 * which stops the countdown, closes the UI-thread Realm and asks the activity to close its splash
 * view. Show and click counts for local ads are stored in Realm on a worker thread and posted in
 * one report. showAD only reads cached flags, so canShowAD must be called first.
 */
package com.garleno.smarthouse.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garleno.smarthouse.MyPandoraEntryActivity;
import com.garleno.smarthouse.R;
import com.garleno.smarthouse.SmarthouseApplication;
import com.garleno.smarthouse.util.ChuanShanJiaUtil;
import com.garleno.zzwlib.ad.ADCrowdUtil;
import com.garleno.zzwlib.ad.ADPlayTimes;
import com.garleno.zzwlib.ad.ZZWAD;
import com.garleno.zzwlib.db.RealmUtil;
import com.garleno.zzwlib.util.CommonUtil;
import com.garleno.zzwlib.util.DelayOnlyTaskU;
import com.garleno.zzwlib.util.HttpUtils;
import com.garleno.zzwlib.util.PermissionUtils;
import com.garleno.zzwlib.util.SharedPreferencesUtil;
import com.garleno.zzwlib.util.ZLogger;

import io.dcloud.feature.internal.sdk.SDK;
import io.realm.Realm;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单独拿出来启动时的广告页
 */
public class ADController {
    private static final String TAG = "ADcontroller";
    /**
     * 百舐最大重试次数
     */
    private static final int BzRetryMaxC = 1;
    /**
     * Limit for the TTAdSdk path, compared with < against the already incremented counter in
     * retryCSjC.
     */
    private static final int CshMaxRetryC = 1;
    /**
     * Failure counters for the two providers. They are never reset, so they count across every
     * load attempt of this controller.
     */
    private int retryBzC;
    private int retrycsjC;
    private SplashAd splashAd;
    /**
     * 是否可以立即跳过
     */
    public boolean canJumpImmediately = false;
    /**
     * Opened lazily on the calling thread by tryLoadZZWAD. zzwOpenDoorAD is a managed object of
     * this instance, and clean closes it and sets it back to null.
     */
    private Realm realm = null;
    /**
     * The launch ad chosen by tryLoadZZWAD. The click handler, startADURL and the local display
     * read its id, URL and file path.
     */
    private ZZWAD zzwOpenDoorAD = null;
    private String loginToken = null;
    /**
     * canShowAD and hasZZWAD cache only a true result, so a false answer is computed again on the
     * next call, for example after consent has been granted.
     */
    private boolean canShowAD = false;
    private boolean hasZZWAD = false;
    /**
     * Set whenever tryLoadZZWAD queries the database afresh. It tells zzwStartAppADLoad to rebind
     * the image from the file path; an ad kept from an earlier call keeps the image already shown.
     */
    private boolean zzwadChangeImage = false;
    private MyPandoraEntryActivity mActivity;
    private ADView mADView;

    /**
     * Seconds left in the local ad countdown, shown in the skip label text and reset to 5 each
     * time a local ad is shown.
     */
    private int time = 5;
    private static final int HANDLER_START_MAIN_ACTIVITY = 1;
    private static final int HANDLER_AD_TIME = 2;

    /**
     * 处理广告倒计时与跳转
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each HANDLER_AD_TIME tick decrements time, updates the label and reposts itself 1000
            // ms later until time reaches 0, then HANDLER_START_MAIN_ACTIVITY runs clean. Starting
            // from 5, the ticks show 4, 3, 2, 1, 0, and the fifth tick, about five seconds after
            // the ad appears, leaves the splash.
            if (msg.what == HANDLER_START_MAIN_ACTIVITY) {
                ZLogger.d("ADcontroller 跳到 main activity");
                clean();
            } else if (msg.what == HANDLER_AD_TIME) {
                time--;
                ZLogger.d("ADcontroller 广告倒计时");
                mActivity.runOnUiThread(() -> mADView.jumpOver.setText(mActivity.getString(R.string.jump_over, time)));
                if (time <= 0) {
                    handler.sendEmptyMessage(HANDLER_START_MAIN_ACTIVITY);
                } else {
                    handler.sendEmptyMessageDelayed(HANDLER_AD_TIME, 1000);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, which is the
            // default empty one here.
            return false;
        }
    });

    /**
     * 广告图片与跳过按钮的点击处理
     */
    private View.OnClickListener clickListener = view -> {
        //事件处理，点击后跳转到指定页面
        if (view.getId() == R.id.ad_image) {
            // The managed ad is copied to a plain object because Realm objects are tied to the
            // thread of their Realm instance. The counter update runs on a worker thread with its
            // own instance.
            ZZWAD clickedAD = realm.copyFromRealm(zzwOpenDoorAD);
            // One single-thread executor per click runs the write and the report off the UI
            // thread. Calling shutdown right after execute still lets the queued task finish.
            ExecutorService clickExecutor = Executors.newSingleThreadExecutor();
            clickExecutor.execute(() -> {
                Realm bgRealm = Realm.getDefaultInstance();
                // Adds one to the click count for this ad id. If the transaction throws it is
                // cancelled and the count is not stored, but the report still runs with whatever
                // the database holds.
                ADPlayTimes at = RealmUtil.getADPlayTimes(bgRealm, clickedAD.getZzwId());
                at.setClickTimes(at.getClickTimes() + 1);
                try {
                    bgRealm.beginTransaction();
                    bgRealm.insertOrUpdate(at);
                    bgRealm.commitTransaction();
                } catch (Exception ignore) {
                    bgRealm.cancelTransaction();
                }
                bgRealm.close();
                adPlayReport();
            });
            clickExecutor.shutdown();
            // Opens the ad URL at once, without waiting for the background write.
            startADURL();
        } else if (view.getId() == R.id.jump_over_title) {
            // The pending tick is removed first so the countdown cannot fire again. The exit then
            // goes through the same message the countdown sends at zero.
            handler.removeMessages(HANDLER_AD_TIME);
            handler.sendEmptyMessage(HANDLER_START_MAIN_ACTIVITY);
        }
    };

    /**
     * Builds the ad view and wires both the ad image and the skip label to the one listener, which
     * tells them apart by view id.
     */
    public ADController(MyPandoraEntryActivity activity) {
        mActivity = activity;
        mADView = new ADView(mActivity);
        mADView.adImage.setOnClickListener(clickListener);
        mADView.jumpOver.setOnClickListener(clickListener);
    }

    public ADView getADView() {
        return mADView;
    }

    /**
     * 是否有本地的广告
     */
    public boolean hasZZWAD() {
        // A found local ad sticks. Without privacy consent nothing is loaded and false is returned
        // uncached, so a later call after consent can still find one; initPrivacy runs before the
        // Realm lookup.
        if (hasZZWAD) {
            return hasZZWAD;
        }
        if (SDK.isAgreePrivacy(mActivity)) {
            ZLogger.d("ADcontroller 同意隐私");
            SmarthouseApplication.initPrivacy();
            hasZZWAD = tryLoadZZWAD();
        }
        return hasZZWAD;
    }

    public boolean canShowAD() {
        if (canShowAD) {
            return canShowAD;
        }
        // Consent makes ads allowed. For a stored login token starting with "user" they stay
        // allowed only if a local ad exists or the isAPPAD preference is set; any other token
        // keeps them allowed. hasZZWAD() is called only on the "user" branch, so for other tokens
        // the hasZZWAD field reflects only an earlier explicit call.
        if (SDK.isAgreePrivacy(mActivity)) {
            canShowAD = true;
            loginToken = SharedPreferencesUtil.getLoginToken(mActivity);
            if (loginToken.startsWith("user")) {
                if (!hasZZWAD() && !SharedPreferencesUtil.isAPPAD(mActivity)) {
                    canShowAD = false;
                }
            }
        }
        ZLogger.d("ADcontroller canShowAD: " + canShowAD);
        return canShowAD;
    }

    /**
     * 开始进行广告显示
     */
    public void showAD() {
        ZLogger.d("ADcontroller showAD");
        // Acts on the cached fields only: nothing happens unless canShowAD() returned true
        // earlier, and the local ad is used only if hasZZWAD was already set.
        if (canShowAD) {
            if (hasZZWAD) {
                zzwStartAppADLoad();
            } else {
                //展示bz的广告，加载失败时改为穿山甲的广告
                showBzAD();
                // Arms the two-step gate. The next jumpWhenCanClick call, such as the one from
                // onAdClosed, performs the exit.
                jumpWhenCanClick();
            }
        }
    }

    /**
     * 清除所有的事物
     */
    public void clean() {
        // The splash container is hidden and the SplashAd cancelled. Every pending handler message
        // is then dropped so no countdown tick fires after leaving, and the Realm is closed and
        // nulled so a later tryLoadZZWAD reopens it. Last, the activity closes the splash named by
        // the splash view's tag.
        if (mADView.mSplashContainer != null) {
            mADView.mSplashContainer.setVisibility(View.GONE);
        }
        if (splashAd != null) {
            splashAd.cancel(mActivity);
        }
        handler.removeCallbacksAndMessages(null);
        if (realm != null) {
            realm.close();
            realm = null;
        }
        mActivity.closeAppStreamSplash(mActivity.getSplashView().getTag().toString());
    }

    /**
     * 当前能否点击跳过跳到main
     */
    private void jumpWhenCanClick() {
        ZLogger.d("ADcontroller jumpWhenCanClick canJumpImmediately== " + canJumpImmediately);
        // The first call only sets canJumpImmediately, and the second runs clean on the UI thread.
        // The field is public, so code outside this class can also set it.
        if (canJumpImmediately) {
            mActivity.runOnUiThread(this::clean);
        } else {
            canJumpImmediately = true;
        }
    }

    /**
     * 点击广告进入广告地址
     */
    private void startADURL() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The stored URL is handed to whichever app handles ACTION_VIEW for it.
        intent.setData(Uri.parse(zzwOpenDoorAD.getUrl()));
        mActivity.startActivity(intent);
    }

    /**
     * 判断本地的广告数据库有没有广告
     */

    private boolean tryLoadZZWAD() {
        // The same UI-thread Realm is reused across calls until clean closes it.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        //判断本地的广告过期没有，如果过期的话删除一遍广告
        long now = CommonUtil.getNowTime();
        if (zzwOpenDoorAD != null) {
            // A cached ad whose end value is below now is deleted from the database and dropped,
            // so the query below picks a replacement.
            if (now > zzwOpenDoorAD.getEnd()) {
                realm.beginTransaction();
                zzwOpenDoorAD.deleteFromRealm();
                realm.commitTransaction();
                zzwOpenDoorAD = null;
            }
        }
        //没有可用的广告时从数据库重新查找
        if (zzwOpenDoorAD == null) {
            // Only ads with showType 100 are read here. Expired entries are deleted, one
            // transaction each, and the live ones are merged pairwise through ADCrowdUtil.crowd,
            // starting from the first live ad. With three ads where the second has expired, the
            // second is deleted and the result is crowd(first, third).
            List<ZZWAD> list = realm.where(ZZWAD.class).equalTo("showType", 100).findAll();
            if (list == null || list.size() == 0) {
                return false;
            }
            for (ZZWAD ad : list) {
                if (now > ad.getEnd()) {
                    realm.beginTransaction();
                    ad.deleteFromRealm();
                    realm.commitTransaction();
                } else {
                    if (zzwOpenDoorAD == null) {
                        zzwOpenDoorAD = ad;
                    } else {
                        zzwOpenDoorAD = ADCrowdUtil.crowd(mActivity, zzwOpenDoorAD, ad);
                    }
                }
            }
            //记住换了图片,然后对图片进行重新绑定
            zzwadChangeImage = true;
        }
        // True only for an ad with a non-empty file path. If every match had expired,
        // zzwOpenDoorAD stays null and false is returned, even though the image flag was set.
        return (zzwOpenDoorAD != null && !TextUtils.isEmpty(zzwOpenDoorAD.getFilePath()));
    }

    /**
     * 本地广告展示
     */
    private void zzwStartAppADLoad() {
        // A detached copy lets the worker thread use the ad id while zzwOpenDoorAD stays with the
        // UI-thread Realm.
        ZZWAD shownAD = realm.copyFromRealm(zzwOpenDoorAD);
        ExecutorService showExecutor = Executors.newSingleThreadExecutor();
        showExecutor.execute(() -> {
            //添加广告展示次数
            Realm bgRealm = Realm.getDefaultInstance();
            // Adds one to the show count for this ad id, then reports all stored counts from the
            // same worker thread.
            ADPlayTimes times = RealmUtil.getADPlayTimes(bgRealm, shownAD.getZzwId());
            times.setTimes(times.getTimes() + 1);
            try {
                bgRealm.beginTransaction();
                bgRealm.insertOrUpdate(times);
                bgRealm.commitTransaction();
            } catch (Exception ignore) {
                bgRealm.cancelTransaction();
            }
            bgRealm.close();
            adPlayReport();
        });
        showExecutor.shutdown();
        // The countdown restarts at 5. The first tick is posted 1000 ms after the view is made
        // visible, so the label first reads 5.
        time = 5;
        ZLogger.d("ADcontroller 显示广告倒计时");
        mActivity.runOnUiThread(() -> {
            // The image is rebound only when tryLoadZZWAD loaded a new ad, using a file Uri built
            // from the stored path.
            if (zzwadChangeImage) {
                mADView.adImage.setImageURI(Uri.fromFile(new File(zzwOpenDoorAD.getFilePath())));
            }
            mADView.adView.setVisibility(View.VISIBLE);
            mADView.jumpOver.setText(mActivity.getString(R.string.jump_over, time));
        });
        handler.sendEmptyMessageDelayed(HANDLER_AD_TIME, 1000);
    }

    /**
     * 广告展示的信息上报
     */
    private void adPlayReport() {
        // Opens its own Realm instance on the calling worker thread. It is closed at the end on
        // every path, because the outer catch swallows all exceptions.
        Realm realm = Realm.getDefaultInstance();
        List<ADPlayTimes> list = realm.where(ADPlayTimes.class).findAll();
        if (list != null && list.size() > 0) {
            //广告有播放才上传
            try {
                JSONArray array = JSONArray.parseArray("[]");
                // Each stored ADPlayTimes row becomes one entry with its id, date, click count and
                // show count, and all rows go into one request together with the login token.
                for (ADPlayTimes times : list) {
                    JSONObject entry = JSONObject.parseObject("{}");
                    entry.put("id", times.getZzwId());
                    entry.put("date", times.getDate());
                    entry.put("clickTimes", times.getClickTimes());
                    entry.put("times", times.getTimes());
                    array.add(entry);
                }

                // The endpoint base comes from the smarthouse.adreport system property, with a
                // built-in fallback, and the returned text is parsed as JSON.
                String postJSON = HttpUtils.postJSON(System.getProperty("smarthouse.adreport", "https://api.vendor.example") + "/info/adPlayReport", null, JSONObject.parseObject("{}").fluentPut("token", loginToken).fluentPut("list", array).toJSONString());
                // Only an error value of 0 clears the local counts. A failed or unparsable reply
                // keeps them, so they are sent again with the next report.
                if (JSONObject.parseObject(postJSON).getIntValue("error") == 0) {
                    //删除本地的,如果是错误的话就不管了
                    try {
                        realm.beginTransaction();
                        realm.delete(ADPlayTimes.class);
                        realm.commitTransaction();
                    } catch (Exception ignore) {
                        realm.cancelTransaction();
                    }
                }
            } catch (Exception ignore) {
            }
        }
        realm.close();
    }

    /**
     * 显示bz的开屏广告
     */
    private void showBzAD() {
        try {
            // Kept in the field so onAdLoaded can show it and clean can cancel it.
            splashAd = new SplashAd(
                    mActivity,
                    null,
                    "BEIZI_SPLASH_AD_ID",
                    new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            ZLogger.i("ADcontroller onAdLoaded");
                            // The ad is shown on the UI thread, and the container is made visible
                            // before the SDK draws into it.
                            if (splashAd != null) {
                                mActivity.runOnUiThread(() -> {
                                    mADView.mSplashContainer.setVisibility(View.VISIBLE);
                                    splashAd.show(mADView.mSplashContainer);
                                });
                            }
                        }

                        @Override
                        public void onAdShown() {
                            ZLogger.i("ADcontroller onAdShown");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            ZLogger.i("ADcontroller onAdFailedToLoad" +
                                    " errorCode: " + errorCode);
                            // With BzRetryMaxC at 1, the first failure makes retryBzC 1, and 1 < 1
                            // is false, so this switches straight to showCSJAD. A larger limit
                            // would schedule showBzAD again through a named DelayOnlyTaskU task.
                            retryBzC++;
                            if (retryBzC < BzRetryMaxC) {
                                DelayOnlyTaskU.Only task = new DelayOnlyTaskU.Only("bzreload", true, 1L);
                                task.setToDo(new DelayOnlyTaskU.Only.ToDo() {
                                    @Override
                                    public void doi(DelayOnlyTaskU.Only only) {
                                        ZLogger.d("ADcontroller bz广告重试" + retryBzC);
                                        showBzAD();
                                    }
                                });
                                DelayOnlyTaskU.getInstance().addOnly(task);
                            } else {
                                //加载失败，改为展示穿山甲广告
                                mActivity.runOnUiThread(() -> {
                                    showCSJAD();
                                });
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            ZLogger.i("ADcontroller onAdClosed");
                            // This is the second jumpWhenCanClick call after the one in showAD, so
                            // closing the ad leaves the splash.
                            jumpWhenCanClick();
                        }

                        @Override
                        public void onAdClicked() {
                            ZLogger.i("ADcontroller onAdClicked");
                        }

                        @Override
                        public void onAdTick(long millisUntilFinished) {
                        }
                    },
                    10000);
            //以dp为单位的尺寸
            int widthDp = (int) CommonUtil.getScreenWidthDp(mActivity);
            //底部留出100dp
            int heightDp = (int) (CommonUtil.getScreenHeightDp(mActivity) - 100);
            ZLogger.d("ADcontroller bz广告大小:" + widthDp + "/" + heightDp);
            // The size asked for is the full screen width in dp and the height less 100 dp kept
            // free at the bottom; a 360 x 800 dp screen requests 360 x 700.
            splashAd.loadAd(widthDp, heightDp);
            // When the click-eye animation finishes, clean runs on the UI thread.
            splashAd.setSplashClickEyeListener(new SplashAd.SplashClickEyeListener() {
                @Override
                public void onSplashClickEyeAnimationFinish() {
                    ZLogger.d("ADcontroller onSplashClickEyeAnimationFinish");
                    mActivity.runOnUiThread(() -> clean());
                }

                @Override
                public void isSupportSplashClickEye(boolean isSupport) {
                    ZLogger.d("ADcontroller isSupportSplashClickEye isSupport == " + isSupport);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示穿山甲的广告
     */
    private void showCSJAD() {
        //权限判断核实一遍
        if (!PermissionUtils.checkRequiredPermissions(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Without the location permissions checked above, this provider is skipped, and clean
            // is scheduled through a DelayOnlyTaskU task with delay argument 2 instead of loading
            // an ad.
            ZLogger.d("ADcontroller 没有定位权限或者没有查询应用列表权限，不加载穿山甲广告,直接进入应用");
            DelayOnlyTaskU.Only task = new DelayOnlyTaskU.Only("welgomain", true, 2L);
            task.setToDo(new DelayOnlyTaskU.Only.ToDo() {
                @Override
                public void doi(DelayOnlyTaskU.Only only) {
                    clean();
                }
            });
            DelayOnlyTaskU.getInstance().addOnly(task);
        } else {
            // TTAdSdk.start initialises the SDK. On success the real load is queued as a task with
            // delay argument 0 rather than run inside the callback; on failure the splash is
            // closed.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    ZLogger.d("ADcontroller 穿山甲加载成功");
                    DelayOnlyTaskU.Only task = new DelayOnlyTaskU.Only("scsjad", true, 0L);
                    task.setToDo(new DelayOnlyTaskU.Only.ToDo() {
                        @Override
                        public void doi(DelayOnlyTaskU.Only only) {
                            showCSJRealAD();
                        }
                    });
                    DelayOnlyTaskU.getInstance().addOnly(task);
                }

                @Override
                public void fail(int code, String msg) {
                    ZLogger.d("ADcontroller 穿山甲加载失败 " + code + "  " + msg);
                    clean();
                }
            });
        }
    }

    /**
     * 加载并展示穿山甲的开屏广告
     */
    private void showCSJRealAD() {
        // If the SDK has not finished starting, the app leaves the splash instead of loading.
        if (!TTAdSdk.isSdkReady()) {
            clean();
            return;
        }

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(mActivity.getApplicationContext());
        float splashWidthDp = ChuanShanJiaUtil.getScreenWidthDp(mActivity);
        int splashWidthPx = ChuanShanJiaUtil.getScreenWidthInPx(mActivity);
        int screenHeight = ChuanShanJiaUtil.getScreenHeight(mActivity);
        float screenHeightDp = ChuanShanJiaUtil.px2dip(mActivity, screenHeight);
        ZLogger.d("ADcontroller splashWidthDp=" + splashWidthDp + " screenHeightDp=" + screenHeightDp);
        ZLogger.d("ADcontroller splashWidthPx=" + splashWidthPx + " screenHeightPx=" + screenHeight);
        // The image size is given in pixels and the express view size in dp for the same full
        // screen, with no bottom margin unlike the SplashAd path. PRELOAD marks a first load, and
        // two ads are requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("CSJ_SPLASH_CODE_ID")
                .setImageAcceptedSize(splashWidthPx, screenHeight)
                .setExpressViewAcceptedSize(splashWidthDp, screenHeightDp)
                //首次加载传入PRELOAD
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setAdCount(2)
                .build();
        ZLogger.e("ADcontroller 请求广告 splashPx:" + splashWidthPx + "x" + screenHeight + " splashDp:" + splashWidthDp + "x" + screenHeightDp);
        // Only a successful render shows the ad. Load success only logs, and both load and render
        // failures go to retryCSjC.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                ZLogger.d("ADcontroller 穿山甲广告加载成功:" + csjSplashAd);
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                //重新加载
                ZLogger.e("ADcontroller onSplashLoadFail " + error.getCode() + " " + error.getMsg());
                retryCSjC();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                ZLogger.e("ADcontroller onSplashRenderFail " + error.getCode() + " " + error.getMsg());
                retryCSjC();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                //拿到开屏广告view，添加到布局显示
                ZLogger.e("ADcontroller onSplashAdLoad");
                try {
                    // A null ad leaves the splash at once.
                    if (csjSplashAd == null) {
                        mActivity.runOnUiThread(() -> clean());
                        return;
                    }
                    ZLogger.i("ADcontroller 展示广告");
                    //获取SplashView
                    View view = csjSplashAd.getSplashView();
                    //如果在广告回调的时候，又去关闭了这个界面，就不展示了
                    boolean isFinish = mActivity.isFinishing();
                    ZLogger.d("ADcontroller mSplashContainer is null " + (mADView.mSplashContainer == null));
                    ZLogger.d("ADcontroller is isFinishing " + isFinish);
                    // The view is added only when the view and the container both exist and the
                    // activity is not finishing; otherwise clean runs.
                    if (view != null && mADView.mSplashContainer != null && !isFinish) {
                        mActivity.runOnUiThread(() -> {
                            mADView.mSplashContainer.setVisibility(View.VISIBLE);
                            //把SplashView添加到ViewGroup中
                            mADView.mSplashContainer.addView(view);
                        });
                    } else {
                        mActivity.runOnUiThread(() -> clean());
                    }
                    //设置广告交互逻辑，广告关闭时清理并进入应用
                    csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                            // Any close type of the shown ad leaves the splash.
                            mActivity.runOnUiThread(() -> clean());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception while attaching the ad also ends in clean, so the splash is
                    // closed rather than left in place.
                    mActivity.runOnUiThread(() -> clean());
                }
            }
            //设置SDK拉取开屏广告超时
        }, 10000);
    }

    /**
     * 穿山甲重试机制
     */
    private void retryCSjC() {
        // The first failure makes retrycsjC 1, and 1 < 1 fails, so clean runs. A higher
        // CshMaxRetryC would queue showCSJRealAD again under the task name scsjad.
        retrycsjC++;
        if (retrycsjC < CshMaxRetryC) {
            ZLogger.d("ADcontroller csj重试了1:" + retrycsjC);
            DelayOnlyTaskU.Only task = new DelayOnlyTaskU.Only("scsjad", true, 1L);
            task.setToDo(only -> showCSJRealAD());
            DelayOnlyTaskU.getInstance().addOnly(task);
        } else {
            mActivity.runOnUiThread(() -> clean());
        }
    }

    /**
     * Sets fullscreen, sticky immersive mode and a hidden navigation bar on the activity's decor
     * view.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
