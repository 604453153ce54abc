/*
 * Tests the door-management grid of SmartDoorActivity. Which tiles appear depends on flags in the
 * "app" preferences and on saved house data. Tapping a tile either starts its screen or refuses
 * with a toast, depending on the user's house type and on that data. The grid helper lays the
 * RecyclerView out so that view holders exist, labels reads tile texts in adapter order, and tap
 * clicks a tile by position.
 */
package com.torrovia.doorbellphone.smartdoor;

import static com.torrovia.doorbellphone.smartdoor.SmartDoorSupport.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityMember;
import com.torrovia.doorbellphone.CreatPasswdActivity;
import com.torrovia.doorbellphone.ShortcutActivity;
import com.torrovia.doorbellphone.SmartDoorActivity;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.residence.ResidenceInfo;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The door-management grid. */
@RunWith(RobolectricTestRunner.class)
public class SmartDoorActivityTest {

    @Before
    public void setUp() throws Exception {
        SmartDoorSupport.loggedInOwner();
    }

    /**
     * Pending main-looper work runs first, then the grid is measured and laid out at a fixed 1080
     * by 1920 so that holders exist for the positions the tests read.
     */
    private static RecyclerView grid(SmartDoorActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.rv_activitysmartdoor);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private static List<String> labels(RecyclerView grid) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // A position without a holder gives null here and the chained call throws, so every
            // tile must be laid out by grid first.
            labels.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text_img)).getText().toString());
        }
        return labels;
    }

    private static void tap(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void gridShowsWhatConfigAndRoleAllowAndOpensTheScreens() {
        // This mix of flags must give exactly the six labels below, in that order; changing any
        // flag can change both the set and the positions tap relies on.
        pref("temp_password", "1");
        pref("app_monitor", "0");
        pref("elevator", "0");
        pref("config_closePasswordOpen", "1");
        pref("faceRecognition", "1");
        pref("app_update_face", "0");
        SmartDoorActivity activity = Robolectric.buildActivity(SmartDoorActivity.class).setup().get();
        RecyclerView grid = grid(activity);
        Application app = RuntimeEnvironment.getApplication();
        List<String> expected = new ArrayList<>();
        for (int id : new int[]{R.string.temp_psw, R.string.live_member, R.string.call_transfer, R.string.call_record,
                R.string.call_opendoor_record, R.string.desktop_launch}) {
            expected.add(app.getString(id));
        }
        assertEquals(expected, labels(grid));

        // Positions follow the expected order: 0 is the temporary password tile and 1 the member
        // tile.
        tap(grid, 0);
        assertEquals(CreatPasswdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(grid, 1);
        assertEquals(ActivityMember.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a family member may not manage members
        pref("user_house_type", "2");
        // The same grid, not rebuilt, now refuses the member screen, so the house type is read
        // when the tile is tapped rather than when the activity is built.
        tap(grid, 1);
        // getNextStartedActivity consumes each started intent, so null here means this tap started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.you_no_master), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void desktopEntryPinsTheChosenDoorAsShortcut() throws Exception {
        // Two doors are saved: North gate and Building 1 entrance, which carries build-1; the
        // chooser must list the build-1 door first even though it was inserted second.
        APP.getDaoSession().getDoorsDao().insert(new DoorInfo(null, "0", 2, "North gate", "door-2", "0001", "community-1", "0101"));
        APP.getDaoSession().getDoorsDao().insert(new DoorInfo(null, "build-1", 1, "Building 1 entrance", "door-1", "01", "community-1", "0101"));
        SmartDoorActivity activity = Robolectric.buildActivity(SmartDoorActivity.class).setup().get();
        RecyclerView grid = grid(activity);
        // The desktop tile is found by its label, not a fixed position, because the tile set
        // depends on the preferences.
        tap(grid, labels(grid).indexOf(activity.getString(R.string.desktop_launch)));

        ListView doors = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // the own building's door comes first
        assertEquals("Building 1 entrance", ((TextView) doors.getAdapter().getView(0, null, doors).findViewById(R.id.tv)).getText().toString());
        shadowOf(doors).performItemClick(0);

        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        // The pin can complete on a later main-looper turn, so the test waits up to 10 seconds for
        // a pinned shortcut.
        SmartDoorSupport.until(() -> !shortcuts.getPinnedShortcuts().isEmpty());
        ShortcutInfo pinned = shortcuts.getPinnedShortcuts().get(0);
        // The shortcut id is the chosen door's name prefixed with st_, and its intent carries that
        // door's id as doorId.
        assertEquals("st_Building 1 entrance", pinned.getId());
        Intent open = pinned.getIntent();
        assertEquals(ShortcutActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("door-1", open.getStringExtra("doorId"));
        // The door chooser is still showing after the shortcut is pinned.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void disabledHouseBlocksThePasswordEntriesAndTheElevatorSwitchHidesTheLift() {
        // Compared with the first test, config_closePasswordOpen is 0 and a residence is saved,
        // and here the open-door password tile appears; elevator 0 still leaves the lift tile out.
        pref("temp_password", "1");
        pref("elevator", "0");
        pref("config_closePasswordOpen", "0");
        // A residence row for cell-1, the house the owner is logged into; with it the temporary
        // password tap shows the privacy_alert toast and the open-door password tap starts
        // nothing.
        APP.getDaoSession().getCellBeanDao().insert(new ResidenceInfo(null, "area-1", "East District", "community-1", "Garden Court",
                "build-1", "Building 1", "01", "cell-1", "Unit 101", "0101", 1, "1"));
        SmartDoorActivity activity = Robolectric.buildActivity(SmartDoorActivity.class).setup().get();
        RecyclerView grid = grid(activity);
        List<String> labels = labels(grid);
        assertTrue(labels.contains(activity.getString(R.string.open_door_psw)));
        assertTrue(!labels.contains(activity.getString(R.string.elevator_fun)));
        tap(grid, labels.indexOf(activity.getString(R.string.temp_psw)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.privacy_alert), ShadowToast.getTextOfLatestToast());
        tap(grid, labels.indexOf(activity.getString(R.string.open_door_psw)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
