package com.garleno.smarthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garleno.smarthouse.view.ADView;
import com.garleno.zzwlib.push.PushConstants;
import com.garleno.zzwlib.push.PushHelper;
import com.torrovia.doorbellphone.apprtc.CallPushSplashActivity;
import com.garleno.zzwlib.ZLibModule;
import com.garleno.zzwlib.ad.ADPlayTimes;
import com.garleno.zzwlib.ad.ZZWAD;
import com.garleno.zzwlib.push.MyMixPushReceiver;
import com.garleno.zzwlib.push.NotificationChannelUtil;
import com.garleno.zzwlib.push.core.MixPushHandler;
import com.garleno.zzwlib.push.core.MixPushClient;
import com.garleno.zzwlib.util.ActivityManager;
import com.garleno.zzwlib.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.dcloud.feature.internal.sdk.SDK;
import io.dcloud.sdk.core.util.AdUtil;
import io.realm.Realm;
import standin.AdReportServer;

/**
 * The program's start: the application, the launcher, the splash ad and the
 * call-push trampoline.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private static final String PNG_1X1 =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private final Application app = RuntimeEnvironment.getApplication();
    private AdReportServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        AppProcess.reset();
    }

    // a. first start without consent
    @Test
    public void firstStartWithoutConsentShowsSplashThenWebAppWithoutPushOrPersonalAds() {
        ShadowBuild.setManufacturer("vivo");
        assertSame(app, SmarthouseApplication.getContext());
        assertSame(app, ActivityManager.getContext());
        assertTrue(SmarthouseApplication.isAgreePrivacyChanged());
        assertFalse(personalAd());

        ActivityController<MyPandoraEntryActivity> web = openLauncher();
        web.pause().resume();
        idle();
        assertNull("splash closed", web.get().getSplashView().getParent());
        assertFalse(ZLibModule.isAgreePrivacy);
        assertNull(MixPushClient.getInstance().getHandler().callPushReceiver);
        assertTrue(ShadowLog.getLogsForTag("GetRegisterIdCallback").isEmpty());
    }

    // b. start with consent stored
    @Test
    public void startWithConsentInitialisesPrivacyOnce() {
        ShadowBuild.setManufacturer("vivo");
        agree();
        SharedPreferencesUtil.savePersonalAdData(app, false);
        AppProcess.reset();
        app.onCreate(); // the process starts again, consent stored

        assertTrue(ZLibModule.isAgreePrivacy);
        assertFalse(personalAd());
        assertNotNull(Realm.getDefaultInstance());
        assertTrue(new File(app.getFilesDir(), "zzw.realm").exists());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel(NotificationChannelUtil.JPUSHCHANNELID));
        MixPushHandler handler = MixPushClient.getInstance().getHandler();
        assertTrue(handler.callPushReceiver instanceof MyMixPushReceiver);
        assertSame(handler.callPushReceiver, handler.callPassThroughReceiver);
        await(() -> !ShadowLog.getLogsForTag("GetRegisterIdCallback").isEmpty(), 5000);
        String regId = app.getSharedPreferences("vivo_push", Context.MODE_PRIVATE).getString("regid", null);
        String answer = ShadowLog.getLogsForTag("GetRegisterIdCallback").get(0).msg;
        assertTrue(answer, answer.contains("vivo") && answer.contains(regId));

        SharedPreferencesUtil.savePersonalAdData(app, true);
        SmarthouseApplication.initPrivacy();
        assertFalse("second call does nothing", personalAd());
    }

    // c. no local ad: BeiZi, then Pangle answer "no ad", the splash closes
    @Test
    public void splashWithoutLocalAdTriesBothAdSdksThenCloses() {
        agree();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MyPandoraEntryActivity web = openLauncher().get();
        await(() -> web.getSplashView().getParent() == null, 8000);
        assertTrue(logged("onAdFailedToLoad"));
        assertTrue(logged("onSplashLoadFail"));
    }

    // d. local ad: 5 s countdown, tap opens the URL, skip closes, counts reported
    @Test
    public void localAdShowsCountdownOpensUrlAndReportsCounts() throws Exception {
        server = AdReportServer.start();
        agree();
        SmarthouseApplication.initPrivacy();
        storeAd("ad-1", System.currentTimeMillis() + 3600_000L);
        Realm realm = Realm.getDefaultInstance();

        MyPandoraEntryActivity web = openLauncher().get();
        ADView ad = (ADView) web.getSplashView();
        assertEquals(View.VISIBLE, ad.adView.getVisibility());
        assertEquals("Jump over 5", ad.jumpOver.getText().toString());
        await(() -> server.totals("ad-1")[0] == 1 && realm.where(ADPlayTimes.class).findAll().isEmpty(), 5000);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Jump over 4", ad.jumpOver.getText().toString());

        ad.adImage.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://ads.example/ad-1", open.getDataString());
        await(() -> server.totals("ad-1")[1] == 1 && realm.where(ADPlayTimes.class).findAll().isEmpty(), 5000);
        assertEquals(1, server.totals("ad-1")[0]);

        ad.jumpOver.performClick();
        idle();
        assertNull("skip closes the splash", ad.getParent());
    }

    // an ad past its end is deleted and not shown; the SDK splash path closes the page
    @Test
    public void expiredLocalAdIsDeletedAndNotShown() {
        agree();
        SmarthouseApplication.initPrivacy();
        storeAd("old", System.currentTimeMillis() - 1000L);
        MyPandoraEntryActivity web = openLauncher().get();
        ADView ad = (ADView) web.getSplashView();
        assertEquals(View.GONE, ad.adView.getVisibility());
        assertTrue(Realm.getDefaultInstance().where(ZZWAD.class).findAll().isEmpty());
        await(() -> ad.getParent() == null, 8000);
    }

    // of two ads the one whose age range holds the user's age is shown
    @Test
    public void localAdMatchingUserAgeWins() {
        agree();
        SmarthouseApplication.initPrivacy();
        SharedPreferencesUtil.saveUserBaseInfo(app, "{'phone':'13300000000','birthday':19900101}");
        long end = System.currentTimeMillis() + 3600_000L;
        storeAd("young", end, "{'age':{'low':18,'up':30}}");
        storeAd("match", end, "{'age':{'low':30,'up':120}}");
        MyPandoraEntryActivity web = openLauncher().get();
        ((ADView) web.getSplashView()).adImage.performClick();
        assertEquals("https://ads.example/match", shadowOf(app).getNextStartedActivity().getDataString());
    }

    // a "user" token without local ad and with the app ad switch off sees no ad at all
    @Test
    public void userTokenWithoutLocalAdAndAdSwitchOffSkipsAds() {
        agree();
        SharedPreferencesUtil.saveLoginToken(app, "user-42");
        SharedPreferencesUtil.saveAPPAD(app, false);
        MyPandoraEntryActivity web = openLauncher().get();
        idle();
        assertNull(web.getSplashView().getParent());
        assertFalse(logged("showAD"));
    }

    // a call push with no screen open: the push scheme opens CallPushSplashActivity, which opens the app and
    // hands the push (a "+" in it intact) back to PushMsgIml
    @Test
    public void callPushWithNoScreenOpensAppThroughCallActivity() {
        JSONObject extras = JSONObject.parseObject("{'a':'call','m':'call','i':'c1','phone':'+8613300000000'}");
        PushHelper.sendEvent(PushConstants.CUSTOM_MESSAGE_EVENT, new JSONObject().fluentPut("extras", extras));
        Intent scheme = shadowOf(app).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(scheme, 0);
        assertEquals(CallPushSplashActivity.class.getName(), target.activityInfo.name);

        Robolectric.buildActivity(CallPushSplashActivity.class, scheme.setClassName(app, target.activityInfo.name)).setup();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MyPandoraEntry.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("isCall", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> logged("PushMsgIml extra", "\"phone\":\"+8613300000000\""), 5000);
    }

    private ActivityController<MyPandoraEntryActivity> openLauncher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MyPandoraEntry.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(MyPandoraEntry.class, launch).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyPandoraEntryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyPandoraEntryActivity.class, next).setup();
    }

    private void storeAd(String zzwId, long end) {
        storeAd(zzwId, end, null);
    }

    private void storeAd(String zzwId, long end, String crowd) {
        try {
            File image = new File(app.getFilesDir(), zzwId + ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                out.write(java.util.Base64.getDecoder().decode(PNG_1X1));
            }
            ZZWAD ad = new ZZWAD();
            ad.setId(zzwId.hashCode());
            ad.setZzwId(zzwId);
            ad.setShowType(100);
            ad.setStart(end - 7200_000L);
            ad.setEnd(end);
            ad.setUrl("https://ads.example/" + zzwId);
            ad.setCrowd(crowd);
            ad.setFilePath(image.getAbsolutePath());
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.insertOrUpdate(ad);
            realm.commitTransaction();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void agree() {
        app.getSharedPreferences(SDK.PREFS, Context.MODE_PRIVATE).edit().putBoolean(SDK.KEY_AGREE, true).commit();
    }

    private boolean personalAd() {
        return app.getSharedPreferences(AdUtil.PREFS, Context.MODE_PRIVATE).getBoolean(AdUtil.KEY_PERSONAL_AD, true);
    }

    /** Whether one line of the app's log (ZLogger) holds all parts. */
    private static boolean logged(String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Uniapp")) {
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs due main-thread work (the clock stands still) until cond holds, at most ms. */
    private static void await(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("not within " + ms + " ms");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
