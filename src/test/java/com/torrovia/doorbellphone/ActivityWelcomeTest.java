/*
 * Checks the splash screen's routing by launching it three times with different stored state. With
 * nothing stored it opens the guide. With the guide seen, a token and a house stored, it opens the
 * main screen and passes the shortcut extra along. With a token but no house, it clears the login
 * data and the doors and opens the login. Each launch idles two seconds of looper time and expects
 * the splash to finish.
 */
package com.torrovia.doorbellphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torrovia.doorbellphone.activity.GuideActivity;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/** The splash sends a first start to the guide, a logged-in user to the main screen, a broken login back to the login. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWelcomeTest {

    @Before
    public void setUp() {
        APP.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Idling two seconds of main-looper time lets the splash's delayed routing run;
     * getNextStartedActivity then takes the intent it started.
     */
    private Intent launch(Intent intent) {
        ActivityWelcome activity = Robolectric.buildActivity(ActivityWelcome.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void routesFirstStartLoggedInAndBrokenLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWelcome.class);
        // Fresh preferences, so the guide has not been seen yet.
        assertEquals(GuideActivity.class.getName(), launch(intent).getComponent().getClassName());

        // Status 1 is the flag the guide's start button sets, so the guide counts as already seen.
        AppUtils.saveStatus(1, true);
        AppUtils.SharedPerferencesCreat("app", "token", "t-1");
        AppUtils.SharedPerferencesCreat("app", "cell_id", "cell-1");
        intent.putExtra("isShortcutOpen", true);
        // Reuses the first intent, now carrying the shortcut extra, which must reach MainActivity.
        Intent main = launch(intent);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isShortcutOpen", false));

        // a login without a house is wiped: preferences, doors, then the login screen
        AppUtils.clearSpecialPerfssences("app", "cell_id");
        // The door is added so the wipe can be seen to empty the door table.
        APP.getDaoSession().getDoorsDao().insert(new DoorInfo(null, "0", 1, "North gate", "door-2", "0001", "community-1", "0101"));
        // A fresh intent without the shortcut extra, because only the stored state should decide
        // the route.
        Intent login = launch(new Intent(RuntimeEnvironment.getApplication(), ActivityWelcome.class));
        assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
        assertEquals("none", AppUtils.ReadSharedPerference("app", "token"));
        // The wipe also resets "open_direct" to "0", on top of the token.
        assertEquals("0", AppUtils.ReadSharedPerference("app", "open_direct"));
        assertEquals(0, APP.getDaoSession().getDoorsDao().count());
    }
}
