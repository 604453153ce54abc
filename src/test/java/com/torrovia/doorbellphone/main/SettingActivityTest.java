/*
 * Drives the settings screen under Robolectric with a logged-in session. It taps each row and
 * checks which activity the tap starts, then flips the notification switch and reads back the
 * stored preference and the posted notifications. Last, it confirms user removal through the
 * dialog. Setup logs in before each test and teardown stops the session, so every step runs with
 * the session's server answering and recording requests. The removal reply arrives asynchronously,
 * so that step polls the server's request paths and the next started activity instead of asserting
 * at once.
 */
package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.kyleduo.switchbutton.SwitchButton;
import com.torrovia.doorbellphone.AboutActiviyt;
import com.torrovia.doorbellphone.ActivityChangePsw;
import com.torrovia.doorbellphone.ActivityDellRemind;
import com.torrovia.doorbellphone.ActivityLogin;
import com.torrovia.doorbellphone.ActivityNews;
import com.torrovia.doorbellphone.ActivitySuggestion;
import com.torrovia.doorbellphone.NoDisturbActivity;
import com.torrovia.doorbellphone.SettingActivity;
import com.torrovia.doorbellphone.activity.LanguageSettingActivity;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** The settings screen opens its pages, keeps its switches, removes the user from the house. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Session session;

    @Before
    public void setUp() throws Exception {
        // Logs in before each test; the end of the test expects the owner's password to be gone on
        // the server and the stored token to be reset, which needs this login first.
        session = Session.start().login();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void pagesSwitchesAndRemoveUser() {
        // as MainActivity's gear starts it
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // rows and pages are parallel arrays: the row at index i must start the page at index i,
        // so both must be edited together and keep the same length; for example, index 3, the mute
        // row, expects NoDisturbActivity.
        int[] rows = {R.id.tv_activitysetting_changepsw, R.id.tv_activitysetting_about, R.id.tv_activitysetting_bellremind,
                R.id.tv_activitysetting_mute, R.id.tv_activitysetting_idea, R.id.tv_activitysetting_language, R.id.tv_activitysetting_question};
        Class<?>[] pages = {ActivityChangePsw.class, AboutActiviyt.class, ActivityDellRemind.class, NoDisturbActivity.class,
                ActivitySuggestion.class, LanguageSettingActivity.class, ActivityNews.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the intent, so each loop turn sees only the start
            // caused by its own click; a click that starts nothing gives null and fails at
            // getComponent.
            Intent started = shadow.getNextStartedActivity();
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
        }

        SwitchButton notification = activity.findViewById(R.id.sb_activitysetting_notification);
        // Checking the switch stores "1" under app/open_direct and posts one notification, and
        // unchecking writes "0" and clears it, so the notification count goes from 1 to 0.
        notification.setChecked(true);
        assertEquals("1", AppUtils.ReadSharedPerference("app", "open_direct"));
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        notification.setChecked(false);
        assertEquals("0", AppUtils.ReadSharedPerference("app", "open_direct"));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        activity.findViewById(R.id.tv_activitysetting_removeuser).performClick();
        // The remove row only opens a confirm dialog; the removal request goes out only after the
        // dialog's right button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbtn).performClick();
        // The removal runs asynchronously, so the test polls the server's request log rather than
        // asserting right away.
        Session.waitFor(() -> session.server.requestPaths().contains("user/removeUser"));
        Session.waitFor(() -> {
            // Peek rather than get, so a start that does not match is left in the queue and the
            // poll keeps retrying until the login screen start appears.
            Intent next = shadow.peekNextStartedActivity();
            return next != null && ActivityLogin.class.getName().equals(next.getComponent().getClassName());
        });
        assertNull(session.server.passwordOf(BackendServer.OWNER_PHONE));
        assertEquals("none", AppUtils.ReadSharedPerference("app", "token"));
    }
}
