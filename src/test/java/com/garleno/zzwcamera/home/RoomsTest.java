/*
 * Tests the room management screen and the add-room screen against CameraCloud. `manageRooms`
 * builds a signed-in main screen, taps its add-room button, builds the recorded intent as a new
 * activity, and waits for two rooms plus the add tile. `click` builds a tile from the grid's
 * adapter and passes it to `performItemClick`, so item listeners run without any layout. The tests
 * cover renaming, deleting in edit mode, adding a room with a check for a missing name, a reload
 * during edit mode, and a rename answered after its screen was destroyed. Outcomes are read back
 * from `CameraCloud.roomNames` and from the latest toast.
 */
package com.garleno.zzwcamera.home;

import static com.garleno.zzwcamera.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ActivityAddRoom;
import com.garleno.zzwcamera.activity.ActivityMain;
import com.garleno.zzwcamera.activity.ActivityScenceModel;
import com.garleno.zzwcamera.util.MyThreadPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import standin.CameraCloud;

@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    static void click(GridView gv, int position) {
        // `getView` with a null convert view builds a fresh tile on every call, and the position
        // doubles as the item id.
        gv.performItemClick(gv.getAdapter().getView(position, null, gv), position, position);
    }

    @Test
    public void roomsAreListedRenamedDeletedAndAdded() {
        ActivityScenceModel a = manageRooms().get();
        GridView gv = (GridView) a.findViewById(R.id.gv_scencemodel);

        // rename the first room
        click(gv, 0);
        // The tile click shows the rename dialog, and the shadow returns it as the latest
        // AlertDialog.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.edit_text)).setText("Lounge");
        d.findViewById(R.id.bt_confirm).performClick();
        // The cloud is checked first and the toast second, because the toast is shown only once
        // the answer is handled.
        await(() -> CameraCloud.roomNames().contains("Lounge"));
        await(() -> a.getString(R.string.amend_success).equals(ShadowToast.getTextOfLatestToast()));

        // delete the second one in edit mode
        a.findViewById(R.id.but_menu_right).performClick();
        click(gv, 1);
        a.findViewById(R.id.tv_edit_delete).performClick();
        await(() -> CameraCloud.roomNames().equals(Arrays.asList("Lounge")));
        // A count of 2 means the one remaining room plus the add tile.
        await(() -> gv.getAdapter().getCount() == 2);

        // the add tile opens the add screen for this address
        click(gv, 1);
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityAddRoom.class.getName(), add.getComponent().getClassName());
        assertEquals(CameraCloud.ADDRESS_ID, add.getStringExtra("addressId"));
        // Building the add-room screen from the recorded intent carries over the `addressId`
        // extra.
        ActivityAddRoom ar = Robolectric.buildActivity(ActivityAddRoom.class, add).setup().get();
        // no name: refused before the cloud is asked
        ar.findViewById(R.id.but_connect).performClick();
        // The assertion runs without a wait, so the refusal must happen on the click itself.
        assertEquals(ar.getString(R.string.select_room_type), ShadowToast.getTextOfLatestToast());
        // a picture type fills in its name; the room is added with both
        click((GridView) ar.findViewById(R.id.gridviewRoom), 2);
        String kitchen = ar.getResources().getStringArray(R.array.room)[2];
        assertEquals(kitchen, ((EditText) ar.findViewById(R.id.edit_input_name)).getText().toString());
        ar.findViewById(R.id.but_connect).performClick();
        // The screen finishing is taken as the sign that the cloud accepted the new room.
        await(ar::isFinishing);
        assertEquals(Arrays.asList("Lounge", kitchen), CameraCloud.roomNames());
    }

    /** The room screen as ActivityMain's add-room button opens it, with two rooms and the add tile. */
    private static ActivityController<ActivityScenceModel> manageRooms() {
        // The address preference and sign-in must be in place before the main screen is built.
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        signIn();
        ActivityController<ActivityMain> m = Robolectric.buildActivity(ActivityMain.class,
                mainIntent(CameraCloud.MOBILE, CameraCloud.PASSWORD, "")).setup();
        m.get().findViewById(R.id.btn_activitymain_addroom).performClick();
        Intent manage = shadowOf(m.get()).getNextStartedActivity();
        assertEquals(ActivityScenceModel.class.getName(), manage.getComponent().getClassName());
        ActivityController<ActivityScenceModel> c = Robolectric.buildActivity(ActivityScenceModel.class, manage).setup();
        GridView gv = (GridView) c.get().findViewById(R.id.gv_scencemodel);
        // Three tiles are expected: the two rooms and the add tile. The wait is needed because the
        // rooms load asynchronously.
        await(() -> gv.getAdapter().getCount() == 3);
        return c;
    }

    @Test
    public void aLoadInEditModeRestartsTheSelectionTheGridShows() {
        // Room 0 is selected in edit mode before the screen is paused, so that the reload on
        // resume has a selection to reset.
        ActivityController<ActivityScenceModel> c = manageRooms();
        ActivityScenceModel a = c.get();
        GridView gv = (GridView) a.findViewById(R.id.gv_scencemodel);
        a.findViewById(R.id.but_menu_right).performClick();
        click(gv, 0);
        // a room added on another screen meanwhile; coming back loads it
        c.pause();
        // A second ActivityAddRoom is built directly with the same `addressId` while the room
        // screen is paused.
        ActivityAddRoom ar = Robolectric.buildActivity(ActivityAddRoom.class, new Intent(a, ActivityAddRoom.class)
                .putExtra("addressId", CameraCloud.ADDRESS_ID)).setup().get();
        click((GridView) ar.findViewById(R.id.gridviewRoom), 2);
        ar.findViewById(R.id.but_connect).performClick();
        await(ar::isFinishing);
        c.resume();
        // `resume` triggers a reload; 4 tiles means three rooms plus the add tile.
        await(() -> gv.getAdapter().getCount() == 4);

        click(gv, 1);
        // The delete label counts the selection. It shows 1 after only tile 1 is tapped, so the
        // selection of tile 0 made before the reload is gone, as the two tile checks also show.
        assertEquals(a.getString(R.string.left_bracket) + 1 + a.getString(R.string.right_bracket) + a.getString(R.string.click_del),
                ((TextView) a.findViewById(R.id.tv_edit_delete)).getText().toString());
        assertFalse(gv.getAdapter().getView(0, null, gv).findViewById(R.id.tv_check).isSelected());
        assertTrue(gv.getAdapter().getView(1, null, gv).findViewById(R.id.tv_check).isSelected());
        a.findViewById(R.id.tv_edit_delete).performClick();
        String kitchen = a.getResources().getStringArray(R.array.room)[2];
        // Deleting tile 1 leaves the first room and the added kitchen, so tile 1 was the second of
        // the original rooms.
        await(() -> CameraCloud.roomNames().equals(Arrays.asList("Living room", kitchen)));
    }

    @Test
    public void aRenameAnsweredAfterTheScreenWasLeftIsDropped() {
        ActivityController<ActivityScenceModel> c = manageRooms();
        click((GridView) c.get().findViewById(R.id.gv_scencemodel), 0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.edit_text)).setText("Lounge");
        // the cloud answers only once the screen is gone (its calls lock CameraCloud.class)
        synchronized (CameraCloud.class) {
            d.findViewById(R.id.bt_confirm).performClick();
            c.pause().stop().destroy();
        }
        // The cloud still records the rename even though the screen that asked for it is gone.
        await(() -> CameraCloud.roomNames().contains("Lounge"));
        // the pool is idle once the answer is posted; await then runs it on the main looper
        ThreadPoolExecutor pool = (ThreadPoolExecutor) MyThreadPool.getInstance().getService();
        // Once the pool has no active task, the answer has been posted and `await` runs it. The
        // test passes only if handling that late answer raises nothing.
        await(() -> pool.getActiveCount() == 0);
    }
}
