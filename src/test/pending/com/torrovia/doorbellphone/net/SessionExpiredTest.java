package com.torrovia.doorbellphone.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torrovia.doorbellphone.ActivityLogin;
import com.torrovia.doorbellphone.DoorbellTestEnv;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A request with a session the server no longer knows (412) wipes the stored login and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiredTest {

    @Test
    public void expiredTokenWipesSessionAndOpensLogin() {
        DoorbellTestEnv.loginAsOwner();
        AppUtils.SharedPerferencesCreat("app", "token", "expired-token");
        // as MainActivity refreshes the push set-up on resume
        PushManager.getInstance().reInitPush();

        assertTrue(DoorbellTestEnv.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        assertEquals("none", AppUtils.ReadSharedPerference("app", "token"));
        assertEquals("none", AppUtils.ReadSharedPerference("app", "cell_id"));
    }
}
