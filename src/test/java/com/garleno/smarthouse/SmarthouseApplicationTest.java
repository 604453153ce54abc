package com.garleno.smarthouse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garleno.zzwlib.ZLibModule;
import com.garleno.zzwlib.util.ActivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.sdk.core.util.AdUtil;

@RunWith(RobolectricTestRunner.class)
public class SmarthouseApplicationTest {

    @After
    public void tearDown() {
        AppProcess.reset();
    }

    @Test
    public void firstStartWithoutConsentRunsMainProcessWithPersonalAdsOff() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SmarthouseApplication);
        assertSame(app, SmarthouseApplication.getContext());
        assertSame(app, ActivityManager.getContext());
        assertTrue(SmarthouseApplication.isAgreePrivacyChanged());
        assertFalse(app.getSharedPreferences(AdUtil.PREFS, Context.MODE_PRIVATE).getBoolean(AdUtil.KEY_PERSONAL_AD, true));
        assertFalse(ZLibModule.isAgreePrivacy);
    }
}
