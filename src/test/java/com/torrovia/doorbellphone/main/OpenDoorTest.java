/*
 * Tests opening a door from the main screen against a logged-in Session, with BLE reported present
 * and enabled. startAndPickDoor starts MainActivity and waits until two doors are stored and
 * unable_network_open_door is 0. It then adds a door of another building, opens the door popup
 * with the third tab button and clicks North gate. The tests check the BLE broadcast and the
 * door/open request, and that the temporary password appears after 5 s unless the opened-door
 * broadcast arrives in time. They also check the record list and that no door opens after a start
 * without a pick.
 */
package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garleno.zzwlib.util.SM3;
import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityOpenDoorRecord;
import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.diywidget.dialog.TempPswDialog;
import com.torrovia.doorbellphone.fragment.DoorBellFragment;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.BleSender;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The doors are loaded, the user picks one, it opens by BLE and door/open; no push in 5 s shows the password. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorTest {
    private Session session;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The flag is static, so it is reset here; otherwise a value left by an earlier test would
        // carry into this one.
        DoorBellFragment.serverOpenedDoor = false;
    }

    @After
    public void tearDown() {
        session.stop(controller);
    }

    /** The app started again (not from login): config, cells and doors are loaded, the door list is shown. */
    private MainActivity startAndPickDoor() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity activity = controller.get();
        // Both the stored doors and the preference must be in place before the popup is opened, or
        // the list could be empty.
        Session.waitFor(() -> DbManager.getIntance().getAllDoors().size() == 2
                && "0".equals(AppUtils.ReadSharedPerference("app", "unable_network_open_door")));
        // a door of another building of the community is not listed
        APP.getDaoSession().getDoorsDao().insert(new DoorInfo(null, "build-5", 1, "Building 5 entrance", "door-5", "05", "community-1", "0501"));
        activity.tabThreeButton.performClick();
        Session.idleFor(100);
        // The popup is not tied to an activity window in the shadow, so it is found as the
        // application's latest PopupWindow and polled until it shows.
        Session.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView doors = popup.getContentView().findViewById(R.id.lv_door);
        assertEquals(2, doors.getAdapter().getCount());
        // The adapter's order is not asserted, so the index of North gate is looked up; gate stays
        // -1 if no row has that name.
        int gate = -1;
        for (int i = 0; i < 2; i++) {
            if ("North gate".equals(((DoorInfo) doors.getAdapter().getItem(i)).getName())) {
                gate = i;
            }
        }
        // Clicking the row that getView builds picks that door, as a tap on the list would.
        doors.getAdapter().getView(gate, null, doors).performClick();
        return activity;
    }

    @Test
    public void pickedDoorOpensByBleAndServerThenPasswordAfterFiveSeconds() {
        startAndPickDoor();
        // The picked door's id, door-2, must appear in a door/open request, which shows the pick
        // reached the server.
        Session.waitFor(() -> session.server.requests.stream().anyMatch(r -> r.startsWith("door/open") && r.contains("door-2")));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent ble = null;
        // The last broadcast with BleSender.ACTION is the one kept, so if the request is repeated
        // its latest extras are checked.
        for (Intent i : sent) {
            if (BleSender.ACTION.equals(i.getAction())) {
                ble = i;
            }
        }
        assertNotNull("BLE advertising asked", ble);
        assertEquals("community-1", ble.getStringExtra("community_id_key"));
        // The verift_key extra must equal the value stored under ble_broadcast_random.
        assertEquals(AppUtils.ReadSharedPerference("app", "ble_broadcast_random"), ble.getStringExtra("verift_key"));

        // No password may show at 2 s, and one must show after another 3.5 s (5.5 s in all), which
        // brackets the 5 s wait.
        Session.idleFor(2000);
        assertTrue("no password at once", !(ShadowDialog.getLatestDialog() instanceof TempPswDialog));
        Session.idleFor(3500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("password after 5 s", dialog instanceof TempPswDialog);
        assertTrue(dialog.isShowing());
        // The password text may be filled after the dialog shows, so the test waits until it has 6
        // characters.
        Session.waitFor(() -> ((TextView) dialog.findViewById(R.id.content)).getText().length() == 6);
        // the door's key of this hour, as CreatPasswdActivity and zzwlib's BLE door key make it
        assertEquals(AppUtils.mergePsw(SM3.getNowKey("community-1", "", "", 3), SM3.getNowKey("community-1", "0001", "", 3)),
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void doorOpenedThroughTheAppListsWithItsHouse() {
        startAndPickDoor();
        Session.waitFor(() -> session.server.requests.stream().anyMatch(r -> r.startsWith("door/open")));
        // The record screen is built after door/open was sent, so the records it loads include
        // this open.
        ActivityOpenDoorRecord records = Robolectric.buildActivity(ActivityOpenDoorRecord.class).setup().get();
        ListView list = records.findViewById(R.id.list_opendoor_record_alarm);
        // The test waits for more than one row, and row 0 is expected to be this open, with the
        // community, building and unit names joined without separators.
        Session.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Garden CourtBuilding 1Unit 101", ((TextView) row.findViewById(R.id.txtCommunity)).getText().toString());
        assertEquals("远距离开锁", ((TextView) row.findViewById(R.id.txtStatus)).getText().toString());
    }

    @Test
    public void doorDoesNotOpenByItselfAfterStart() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        Session.waitFor(() -> DbManager.getIntance().getAllDoors().size() == 2);
        // Six seconds passes the 5 s password wait, so an open started without a pick would have
        // left a popup or a request by then.
        Session.idleFor(6000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // requestPaths lists the paths the server received, and door/open must not be among them.
        assertFalse(session.server.requestPaths().contains("door/open"));
    }

    @Test
    public void serverConfirmationInTimeShowsNoPassword() {
        MainActivity activity = startAndPickDoor();
        Session.waitFor(() -> session.server.requests.stream().anyMatch(r -> r.startsWith("door/open")));
        // the push "door opened" reaches the main screen
        Intent opened = new Intent("com.garleno.opendoor").putExtra("result", "door-2:1");
        // The broadcast is sent on the activity's LocalBroadcastManager while the 5 s wait is
        // still running.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(opened);
        // Six seconds passes the wait, so the absence of a password dialog shows the confirmation
        // stopped it.
        Session.idleFor(6000);
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof TempPswDialog));
    }
}
