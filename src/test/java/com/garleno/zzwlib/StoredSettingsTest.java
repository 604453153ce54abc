/*
 * Checks that option objects sent from the JS side to native methods end up where native code
 * reads them. It covers the stored login token, user info and ad switches, the personal-ad choice
 * applied at privacy start-up, the call splash screen's lock-screen flag, the logger switch, the
 * permission helper's answer and the app launch. Each test uses a fresh JsSide, whose call takes a
 * method name and a JSON options string and returns a queue that gets the answer. tearDown
 * restores process-wide state for the next test.
 */
package com.garleno.zzwlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.garleno.smarthouse.AppProcess;
import com.garleno.smarthouse.MyPandoraEntry;
import com.garleno.smarthouse.SmarthouseApplication;
import com.garleno.zzwlib.util.SharedPreferencesUtil;
import com.garleno.zzwlib.util.ZLogger;
import com.torrovia.doorbellphone.apprtc.CallPushSplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.BlockingQueue;

import io.dcloud.feature.internal.sdk.SDK;
import io.dcloud.sdk.core.util.AdUtil;

@RunWith(RobolectricTestRunner.class)
public class StoredSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Logging is turned back on here because the logging test switches it off, and a failed
        // assertion before it is switched back would leave later tests with no log output.
        ZLogger.setLoggerEnable(true);
        AppProcess.reset();
    }

    @Test
    public void whatJsStoresIsWhatTheNativeSideReadsLater() throws Exception {
        JsSide js = new JsSide();
        js.call("saveLoginToken", "{\"token\":\"user-7f3a\"}");
        js.call("saveUserBaseInfo", "{\"info\":{\"phone\":\"13800000000\",\"sex\":1,\"birthday\":\"19900101\"}}");
        js.call("saveAPPAD", "{\"isAD\":true}");
        js.call("savePersonalAd", "{\"agreed\":false}");
        js.call("saveAgreedUnlockedScreen", "{\"agreed\":true}");
        assertEquals("user-7f3a", SharedPreferencesUtil.getLoginToken(app));
        // User info is stored as one JSON string, so it is parsed before the birthday field is
        // compared.
        assertEquals("19900101", JSONObject.parseObject(SharedPreferencesUtil.getUserBaseInfo(app)).getString("birthday"));
        assertTrue(SharedPreferencesUtil.isAPPAD(app));

        // The privacy start-up takes the personal-ad choice; a call screen shows over the lock screen.
        app.getSharedPreferences(SDK.PREFS, Context.MODE_PRIVATE).edit().putBoolean(SDK.KEY_AGREE, true).commit();
        // Runs only after the agree flag above is committed. The read below defaults to true, so
        // it returns false only if the saved agreed:false value was written to the ad preferences.
        SmarthouseApplication.initPrivacy();
        assertFalse(app.getSharedPreferences(AdUtil.PREFS, Context.MODE_PRIVATE).getBoolean(AdUtil.KEY_PERSONAL_AD, true));
        CallPushSplashActivity call = Robolectric.buildActivity(CallPushSplashActivity.class).create().get();
        assertTrue((call.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
    }

    @Test
    public void loggingSwitchPermissionHelperAndLaunch() throws Exception {
        JsSide js = new JsSide();
        js.call("setLoggerEnable", "{\"enable\":false}");
        // Cleared after logging is switched off, so the check below sees only what the hidden call
        // logged.
        ShadowLog.clear();
        ZLogger.d("hidden");
        assertTrue(ShadowLog.getLogsForTag(ZLogger.TAG).isEmpty());
        js.call("setLoggerEnable", "{\"enable\":true}");
        ZLogger.d("shown");
        // Only the newest entry for the tag is compared, because the tag may already hold earlier
        // entries.
        assertEquals("shown", ShadowLog.getLogsForTag(ZLogger.TAG).get(ShadowLog.getLogsForTag(ZLogger.TAG).size() - 1).msg);

        // The permission helper asks with request code 55; the answer reaches JS.
        BlockingQueue<Object> answer = js.call("requestPermissions", "{\"permissions\":[\"" + Manifest.permission.CAMERA + "\"]}");
        ShadowActivity.PermissionsRequest request = shadowOf(js.activity).getLastRequestedPermission();
        assertEquals(55, request.requestCode);
        // Answers the recorded request as the system would, with the same code and permissions and
        // a denied result.
        js.activity.onRequestPermissionsResult(55, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(JsSide.json(JsSide.await(answer, 2000)).getBooleanValue("granted"));

        js.call("launchApp", "{}");
        Intent launch = shadowOf(js.activity).getNextStartedActivity();
        // Other activities may have been started first, so this skips them until the
        // MyPandoraEntry launch. An empty queue or an intent with no component also ends the loop,
        // and then the assertion below fails.
        while (launch != null && launch.getComponent() != null && !MyPandoraEntry.class.getName().equals(launch.getComponent().getClassName())) {
            launch = shadowOf(js.activity).getNextStartedActivity();
        }
        assertEquals(MyPandoraEntry.class.getName(), launch.getComponent().getClassName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
