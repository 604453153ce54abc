/*
 * Tests for the life tab run against a logged-in Session that is created before each test and
 * stopped after it, together with whichever MainActivity controller the test built. The first test
 * opens MainActivity directly. It re-applies the stored life-menu config until the feedback cell
 * appears, then clicks cells and checks the activities they start and a refusal toast. The second
 * test clears the stored community config, logs in through ActivityLogin, and starts MainActivity
 * from the intent the login screen launched.
 */
package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityLogin;
import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.enmu.MenuType;
import com.torrovia.doorbellphone.fragment.LifeFragment;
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

import standin.BackendServer;

/** The life-service menu shows the services of the stored config and opens their pages. */
@RunWith(RobolectricTestRunner.class)
public class LifeFragmentTest {
    private Session session;
    /**
     * Stays null until a test builds MainActivity, so it can still be null at tearDown if a test
     * fails before that point.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
    }

    @After
    public void tearDown() {
        session.stop(controller); // the login test builds it only after the login went through
    }

    @Test
    public void servicesOfTheCommunityOpenTheirPages() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity activity = controller.get();
        LifeFragment fragment = LifeFragment.getInstance();
        // The instance returned by LifeFragment.getInstance has no view until it is attached, so
        // the test polls rather than reading a null view.
        Session.waitFor(() -> fragment.getView() != null);
        View menu = fragment.getView().findViewById(R.id.menuGroupLin);
        Session.waitFor(() -> {
            // setLifeMenuConfig is called on every poll so the menu is rebuilt from whatever
            // config is stored by then, because a single call may run before the backend's config
            // has been saved.
            fragment.setLifeMenuConfig();
            return Session.cellOf(menu, MenuType.feedback) != null;
        });
        // the community offers feedback but no property payment
        assertNull(Session.cellOf(menu, MenuType.propertyPay));
        // With the config loaded, the empty-state image must stay hidden.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.iv_fragmentlife_empty).getVisibility());

        Session.cellOf(menu, MenuType.feedback).performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so the later
        // peeks see only the intents started by the JDRepair and lubanyangche clicks.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.torrovia.doorbellphone.ActivityFeedBack", started.getComponent().getClassName());

        // JD repair: the backend's ticket is traded at the JD host for its page and access token
        Session.cellOf(menu, MenuType.JDRepair).performClick();
        // The JDRepair page starts only after server round trips, so the test polls with peek,
        // which leaves the intent queued, and then takes it.
        Session.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent jd = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torrovia.doorbellphone.ActivityWeb", jd.getComponent().getClassName());
        assertTrue(jd.getStringExtra("webURL").startsWith(session.server.baseUrl() + "jd/home?type=1&access_token=jd-"));
        // a stored ticket still in its two hours, which the JD host did not hand out, is refused
        AppUtils.SharedPerferencesCreat("app", "JDTicket", "jdt-unknown");
        Session.cellOf(menu, MenuType.JDRepair).performClick();
        Session.waitFor(() -> activity.getString(R.string.check_net_connect).equals(ShadowToast.getTextOfLatestToast()));
        // the car service opens its page once the third-party API's access token is verified
        Session.cellOf(menu, MenuType.lubanyangche).performClick();
        Session.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent car = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torrovia.doorbellphone.ActivityWeb", car.getComponent().getClassName());
        // The expected extra is built from the session's login token as at- plus the token; for
        // example, token abc gives at-abc.
        assertEquals("at-" + session.token, car.getStringExtra("accessToken"));
    }

    @Test
    public void firstVisitAfterALoginShowsTheServices() {
        // Deleting every stored community config leaves MainActivity with only what the login flow
        // fetches.
        APP.getDaoSession().getCommunityConfigTabDao().deleteAll();
        // The permissions are granted up front so permission checks on the login and main screens
        // already pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_activitylogin_account)).setText(BackendServer.OWNER_PHONE);
        ((EditText) login.findViewById(R.id.et_activitylogin_psw)).setText(BackendServer.OWNER_PASSWORD);
        login.findViewById(R.id.btn_activitylogin_login).performClick();
        // The login click goes through the server asynchronously, so the next started activity is
        // polled for; MainActivity is then built from that exact intent, keeping any extras the
        // login put on it.
        Session.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        LifeFragment fragment = LifeFragment.getInstance();
        Session.waitFor(() -> fragment.getView() != null);
        assertNotNull(Session.cellOf(fragment.getView().findViewById(R.id.menuGroupLin), MenuType.feedback));
    }
}

