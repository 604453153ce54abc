/*
 * Feeds ShortcutActivity the launcher intent that a pinned door shortcut carries and checks both
 * outcomes. Setup logs in and saves one cell with build id build-1 in the local database. A
 * shortcut carrying that build id therefore finds its house, while one with no build id does not.
 * In the found case the activity hands over to the welcome screen, finishes, and sends a door-open
 * request whose reply shows a success toast. In the missing case it shows the expired toast, stays
 * open and sends no request.
 */
package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torrovia.doorbellphone.ActivityWelcome;
import com.torrovia.doorbellphone.ShortcutActivity;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.residence.ResidenceInfo;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A pinned door shortcut opens that door and hands on to the welcome screen; an expired one says so. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutActivityTest {
    private Session session;

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
        ArrayList<ResidenceInfo> cells = new ArrayList<>();
        // The cell's community id, door number, cell number and build id line up with the extras
        // that shortcut() puts into the intent.
        cells.add(new ResidenceInfo(null, "area-1", "East District", "community-1", "Garden Court", "build-1",
                "Building 1", "01", "cell-1", "Unit 101", "0101", 1, "0"));
        // The cells are written to the local database before any test builds the activity, so the
        // shortcut lookup finds them.
        DbManager.getIntance().saveAllCells(cells, null);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The intent DoorBellFragment's CreateShortcutRunnable pins for a door. */
    private static Intent shortcut(String buildId) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("communityId", "community-1");
        intent.putExtra("num", "01");
        intent.putExtra("doorId", "door-1");
        intent.putExtra("cellNum", "0101");
        // A null build id leaves the extra out entirely, which is how the expired case is built.
        if (buildId != null) {
            intent.putExtra("buildId", buildId);
        }
        intent.setClass(RuntimeEnvironment.getApplication(), ShortcutActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    @Test
    public void shortcutOpensItsDoorThenWelcome() {
        ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class, shortcut("build-1")).setup().get();
        Intent welcome = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityWelcome.class.getName(), welcome.getComponent().getClassName());
        assertTrue(welcome.getBooleanExtra("isShortcutOpen", false));
        assertTrue(activity.isFinishing());
        // The open request runs in the background; the test waits until a door/open request naming
        // door-1 has reached the server.
        Session.waitFor(() -> session.server.requests.stream().anyMatch(r -> r.startsWith("door/open") && r.contains("door-1")));
        // the app has the reply (else it would come, as a failure, into the next test)
        Session.waitFor(() -> activity.getString(R.string.open_door_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shortcutWithoutItsHouseIsExpired() {
        ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class, shortcut(null)).setup().get();
        assertEquals(activity.getString(R.string.short_alert_overdue), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // Waits 200 ms so that any open request would have time to reach the server before the
        // negative check.
        Session.idleFor(200);
        assertFalse(session.server.requestPaths().contains("door/open"));
    }
}
