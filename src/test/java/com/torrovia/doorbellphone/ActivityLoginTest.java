/*
 * Exercises the login screen against the backend server in four cases. In the successful case,
 * login starts MainActivity, stores the session in the "app" preferences, calls the server's init
 * and house endpoints, sets up push and stores the doors, and a pushed alarm then opens the alarm
 * screen. A wrong password shows the server's message, and an unverified number is sent to the
 * code-check screen. A short number or withdrawn consent is refused without any request. Each test
 * builds a fresh screen in setUp and destroys it in tearDown.
 */
package com.torrovia.doorbellphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.torrovia.doorbellphone.util.PushManager;
import standin.BackendServer;

/** The login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest {
    /**
     * Shared by every test; DoorbellTestEnv.init starts it once per JVM, so its request log grows
     * across tests.
     */
    private BackendServer server;
    /**
     * Kept so tearDown can run the screen through pause, stop and destroy.
     */
    private ActivityController<ActivityLogin> controller;
    private ActivityLogin activity;

    @Before
    public void setUp() {
        server = DoorbellTestEnv.init();
        // Granted before the screen is built, so it starts with these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as ActivityWelcome opens it
        controller = Robolectric.buildActivity(ActivityLogin.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class)).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // a login screen left alive keeps the push set-up's listener (PushManager is one per process): later
        // tests' push set-ups would report to it, and its push-id report could come into the next test
        controller.pause().stop().destroy();
    }

    /**
     * Fills both fields directly; nothing is sent until the login button is clicked.
     */
    private void type(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_activitylogin_account)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_activitylogin_psw)).setText(password);
    }

    @Test
    public void ownerLogsInAndMainScreenOpens() {
        type(BackendServer.OWNER_PHONE, BackendServer.OWNER_PASSWORD);
        activity.findViewById(R.id.bt_activitylogin_bottom).performClick(); // privacy consent
        activity.findViewById(R.id.btn_activitylogin_login).performClick();

        // Peek first so waiting does not use up the intent, then get to take it for checking.
        assertTrue(DoorbellTestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isLoginIn", false));
        assertTrue(activity.isFinishing());
        // The name and cell id come from the owner data seeded on the server and are written to
        // preferences during login.
        assertEquals("Lin Owner", AppUtils.ReadSharedPerference("app", "name"));
        assertEquals("cell-1", AppUtils.ReadSharedPerference("app", "cell_id"));
        // The password is stored XTEA-encrypted, so decrypting it must give back the typed
        // password.
        assertEquals(BackendServer.OWNER_PASSWORD, AppUtils.xteaDecrypt(AppUtils.ReadSharedPerference("app", "pws")));
        // containsAll checks that each call of the login chain was made, but not their order or
        // count.
        assertTrue(server.requestPaths().containsAll(java.util.Arrays.asList(
                "user/login", "user/init", "community/getConfig", "user/getCellList", "user/getDoorList")));
        // push started with the phone as alias and the house tags, the doors stored
        assertEquals(BackendServer.OWNER_PHONE, PushManager.getInstance().getAlais());
        // House tags take the cell id with a "cl_" prefix.
        assertTrue(PushManager.getInstance().getTags().contains("cl_cell-1"));
        // The server's owner has two doors, and login writes them to the local database.
        assertEquals(2, APP.getDaoSession().getDoorsDao().count());
        // push is registered for this login (also after an earlier one in this process): a door alarm pushed now is handled
        assertTrue(DoorbellTestEnv.waitFor(() -> PushManager.getInstance().pushHasSet(), 5000));
        // Setting the package limits the broadcast to this app's receivers; the extra carries the
        // push payload as JSON.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(activity.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"tm\":\"20261216101500\",\"t\":2,\"tn\":\"6\",\"m\":\"cell-1\",\"cl\":\"cell-1\",\"i\":\"login-a1\"}"));
        // The alarm screen is started from the application context, so the check is on the
        // application's shadow, not the activity's.
        assertTrue(DoorbellTestEnv.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        assertEquals(ActivityAlarm.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerErrorAndStays() {
        type(BackendServer.OWNER_PHONE, "999999");
        activity.findViewById(R.id.bt_activitylogin_bottom).performClick();
        activity.findViewById(R.id.btn_activitylogin_login).performClick();

        // The toast text is the server's error message, shown as received.
        assertTrue(DoorbellTestEnv.waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // "none" is the token value when no login is stored, so the failed attempt saved nothing.
        assertEquals("none", AppUtils.ReadSharedPerference("app", "token"));
    }

    @Test
    public void unverifiedNumberOpensCheckNumberScreen() {
        type(BackendServer.NEW_PHONE, "112233");
        activity.findViewById(R.id.bt_activitylogin_bottom).performClick();
        activity.findViewById(R.id.btn_activitylogin_login).performClick();

        assertTrue(DoorbellTestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent check = shadowOf(activity).getNextStartedActivity();
        // An unverified number goes to the forgot-password screen in first-login mode, with the
        // number passed as "loginphone".
        assertEquals(ActivityForgetPSW.class.getName(), check.getComponent().getClassName());
        assertEquals(BackendServer.NEW_PHONE, check.getStringExtra("loginphone"));
        assertTrue(check.getBooleanExtra("isFirstLogin", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shortPhoneOrNoConsentIsRefusedBeforeAnyRequest() {
        // Counts the requests the server has seen so far, since its log keeps entries from earlier
        // tests.
        int before = server.requests.size();
        // Seven digits is too short, so the phone check refuses it before consent is even looked
        // at.
        type("1380000", BackendServer.OWNER_PASSWORD);
        activity.findViewById(R.id.bt_activitylogin_bottom).performClick();
        activity.findViewById(R.id.btn_activitylogin_login).performClick();
        assertEquals(activity.getString(R.string.input_phone_num), ShadowToast.getTextOfLatestToast());

        type(BackendServer.OWNER_PHONE, BackendServer.OWNER_PASSWORD);
        activity.findViewById(R.id.bt_activitylogin_bottom).performClick(); // consent taken back
        activity.findViewById(R.id.btn_activitylogin_login).performClick();
        assertEquals(activity.getString(R.string.login_read_privacy), ShadowToast.getTextOfLatestToast());
        // A condition that never holds just idles the main looper for 300 ms, giving any stray
        // request time to reach the server.
        DoorbellTestEnv.waitFor(() -> false, 300);
        assertEquals(before, server.requests.size());
    }
}
