/*
 * Walks the scene feature end to end against CameraCloud. A scene is added with a picked icon and
 * deleted again, and then edited through the popup menu of ActivitySceneEdit: devices are added,
 * the scene is renamed and timed, linked to a sensor, a device is removed, and the light's action
 * is saved. The scene is then run from the main screen's scene buttons. Each child screen is built
 * from the intent its shadow recorded, and every outcome is read back from CameraCloud. `menu`
 * opens the edit popup and taps an entry by its label, and `selector` reaches a tick box inside a
 * nested list. The second test checks that a swipe loads the add-device list after a failed first
 * load.
 */
package com.garleno.zzwcamera.home;

import static com.garleno.zzwcamera.CameraTestSupport.*;
import static com.garleno.zzwcamera.home.RoomFragmentTest.layout;
import static com.garleno.zzwcamera.home.RoomsTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ActivityLinkageSetting;
import com.garleno.zzwcamera.activity.ActivityScenceAddDevice;
import com.garleno.zzwcamera.activity.ActivityScenceClock;
import com.garleno.zzwcamera.activity.ActivityScenceModel;
import com.garleno.zzwcamera.activity.ActivitySceneEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import standin.CameraCloud;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    /** Opens the edit menu of the scene screen and taps the named entry. */
    private static void menu(Activity a, int label) {
        a.findViewById(R.id.but_menu_right).performClick();
        // The popup is found through the application's shadow as the latest popup window, and its
        // list row is matched by the label's text.
        clickPopupItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.lv_pop, a.getString(label));
    }

    /** The selector of row i in group g of the add-device list (groups: cameras, lights, sockets, curtains). */
    private static View selector(ListView groups, int g, int i) {
        // Each group row holds its own inner ListView, and `getView` with a null convert view
        // builds the rows fresh. The clicks therefore act through listeners on views that are
        // never attached.
        ListView inner = (ListView) groups.getAdapter().getView(g, null, groups).findViewById(R.id.lv_fragmentroom_sensor);
        ListAdapter ad = inner.getAdapter();
        return ad.getView(i, null, inner).findViewById(R.id.sensor_selector);
    }

    @Test
    public void scenesAreAddedDeletedEditedTimedLinkedAndRun() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        signIn();
        // the scene text of the camera page opens the scene settings
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), ActivityScenceModel.class).putExtra("type", 1);
        ActivityScenceModel a = Robolectric.buildActivity(ActivityScenceModel.class, manage).setup().get();
        GridView gv = (GridView) a.findViewById(R.id.gv_scencemodel);
        // Three tiles are expected: the two scenes and the add tile at position 2.
        await(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 3);

        // add a scene with a picked icon
        click(gv, 2);
        // The add tile switches the same activity to the add form, so the wait is for the name
        // field to appear.
        await(() -> a.findViewById(R.id.edit_scene_name) != null);
        // The icon grid uses the same id as the scene grid, so it is looked up again.
        GridView icons = (GridView) a.findViewById(R.id.gv_scencemodel);
        // Picking icon 0 fills in the scene name with the `shuijiao` string.
        click(icons, 0);
        String sleep = a.getString(R.string.shuijiao);
        assertEquals(sleep, ((EditText) a.findViewById(R.id.edit_scene_name)).getText().toString());
        // On the add form the right menu button saves the new scene.
        a.findViewById(R.id.but_menu_right).performClick();
        await(() -> CameraCloud.scenceNames().equals(Arrays.asList("Home", "Away", sleep)));

        // delete it again in edit mode
        a.findViewById(R.id.but_menu_left).performClick();
        await(() -> a.findViewById(R.id.edit_scene_name) == null);
        GridView scenes = (GridView) a.findViewById(R.id.gv_scencemodel);
        // Four tiles means three scenes plus the add tile. Position 2, the new scene, is the one
        // ticked and deleted.
        await(() -> scenes.getAdapter().getCount() == 4);
        a.findViewById(R.id.but_menu_right).performClick();
        click(scenes, 2);
        a.findViewById(R.id.tv_edit_delete).performClick();
        await(() -> CameraCloud.scenceNames().equals(Arrays.asList("Home", "Away")));

        // a scene opens its edit screen
        await(() -> scenes.getAdapter().getCount() == 3);
        // Once the list is back to two scenes, tile 0 is the first scene, which the later checks
        // call `sc-1`.
        click(scenes, 0);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivitySceneEdit.class.getName(), edit.getComponent().getClassName());
        ActivitySceneEdit e = Robolectric.buildActivity(ActivitySceneEdit.class, edit).setup().get();

        // add the camera and the light
        menu(e, R.string.add_device);
        Intent add = shadowOf(e).getNextStartedActivity();
        assertEquals(ActivityScenceAddDevice.class.getName(), add.getComponent().getClassName());
        ActivityScenceAddDevice ad = Robolectric.buildActivity(ActivityScenceAddDevice.class, add).setup().get();
        ListView groups = (ListView) ad.findViewById(R.id.lv_activityaddscence);
        await(() -> groups.getAdapter() != null && ((com.garleno.zzwcamera.adapter.AddScenceDeviceAdapter) groups.getAdapter()) != null
                && ((ListView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.lv_fragmentroom_sensor)).getAdapter().getCount() == 2);
        // Row 0 of group 0, the cameras, and row 0 of group 1, the lights, are ticked.
        selector(groups, 0, 0).performClick();
        selector(groups, 1, 0).performClick();
        ad.findViewById(R.id.tv_activityaddscence_complete).performClick();
        await(ad::isFinishing);
        // The cloud lists the light before the camera.
        assertEquals(Arrays.asList("d-light-1", CameraCloud.CAMERA), CameraCloud.scenceDeviceIds("sc-1"));

        // rename
        menu(e, R.string.amend_scene_name);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.edit_text)).setText("Evening");
        d.findViewById(R.id.bt_confirm).performClick();
        await(() -> "Evening".equals(CameraCloud.scenceState("sc-1").scence_name));

        // timer on at the scene's time
        menu(e, R.string.scene_timing);
        // The timing entry starts its screen for a result, so the intent is read from the
        // started-for-result record.
        Intent clock = shadowOf(e).getNextStartedActivityForResult().intent;
        assertEquals(ActivityScenceClock.class.getName(), clock.getComponent().getClassName());
        ActivityScenceClock ck = Robolectric.buildActivity(ActivityScenceClock.class, clock).setup().get();
        // Turning the switch on and saving is expected to keep the scene's existing `open_time`
        // and set only the flag.
        ck.findViewById(R.id.switch_clock).performClick();
        ck.findViewById(R.id.but_menu_right).performClick();
        await(ck::isFinishing);
        assertTrue(CameraCloud.scenceState("sc-1").is_open_time);
        assertEquals("7:30:00", CameraCloud.scenceState("sc-1").open_time);

        // the door sensor triggers the scene
        menu(e, R.string.set_linkage_condition);
        Intent link = shadowOf(e).getNextStartedActivity();
        assertEquals(ActivityLinkageSetting.class.getName(), link.getComponent().getClassName());
        ActivityLinkageSetting ls = Robolectric.buildActivity(ActivityLinkageSetting.class, link).setup().get();
        RecyclerView sensors = (RecyclerView) ls.findViewById(R.id.recyclerview);
        // The linkage list must show exactly one sensor, whose row is laid out and tapped to
        // select it.
        await(() -> sensors.getAdapter() != null && sensors.getAdapter().getItemCount() == 1);
        layout(sensors);
        sensors.getChildAt(0).findViewById(R.id.sensor_relativelayout).performClick();
        ls.findViewById(R.id.but_menu_right).performClick();
        await(ls::isFinishing);
        assertEquals(Arrays.asList("s-door-1"), CameraCloud.linkageSensors("sc-1"));

        // the camera is removed from the scene again; named like the light, it stays ticked
        // when the light's tick is taken back
        CameraCloud.camera(CameraCloud.CAMERA).name = "Ceiling light";
        RecyclerView devices = (RecyclerView) e.findViewById(R.id.recyclerview);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(
                e.findViewById(R.id.refresh), "mListener")).onRefresh();
        await(() -> {
            layout(devices);
            // The wait needs both the camera row and the light row to be laid out.
            return devices.findViewById(R.id.cameraName) != null && devices.findViewById(R.id.lightSwitch) != null;
        });
        menu(e, R.string.del_device);
        layout(devices);
        // The camera is ticked, and the light is ticked and unticked again, so only the camera's
        // tick remains when delete is pressed.
        devices.findViewById(R.id.tv_fragmentscenceedit_check).performClick();
        devices.findViewById(R.id.lightcheck).performClick();
        devices.findViewById(R.id.lightcheck).performClick();
        e.findViewById(R.id.delete_text).performClick();
        await(() -> CameraCloud.scenceDeviceIds("sc-1").equals(Arrays.asList("d-light-1")));

        // the light is switched on in the scene and saved; running the scene turns it on
        await(() -> {
            layout(devices);
            return devices.findViewById(R.id.cameraName) == null && devices.findViewById(R.id.lightSwitch) != null;
        });
        // The switch only sets the light's action inside the scene. Saving does not touch the
        // device, so its status stays 0.
        devices.findViewById(R.id.lightSwitch).performClick();
        e.findViewById(R.id.tv_fragmentscence_save).performClick();
        await(() -> CameraCloud.scenceDeviceIds("sc-1").size() == 1 && e.isFinishing());
        assertEquals(0, CameraCloud.deviceStatus("d-light-1"));
        // the scene's button on the camera page runs it
        com.garleno.zzwcamera.activity.ActivityMain m = Robolectric.buildActivity(com.garleno.zzwcamera.activity.ActivityMain.class,
                mainIntent(CameraCloud.MOBILE, CameraCloud.PASSWORD, "")).setup().get();
        RecyclerView buttons = (RecyclerView) m.findViewById(R.id.rv_fragmentcamera_switchscene);
        // Two scene buttons are expected, one per scene; child 0 runs the first scene and turns
        // the light on.
        await(() -> buttons.getAdapter() != null && buttons.getAdapter().getItemCount() == 2);
        layout(buttons);
        buttons.getChildAt(0).performClick();
        await(() -> CameraCloud.deviceStatus("d-light-1") == 1);
    }

    @Test
    public void aSwipeLoadsTheDevicesAfterAFailedFirstLoad() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        signIn();
        // the cloud drops the session; it answers the first load only once the spinner shows
        // (its calls lock CameraCloud.class), and the failure stops the spinner
        CameraCloud.reset();
        Intent add = new Intent(RuntimeEnvironment.getApplication(), ActivityScenceAddDevice.class)
                .putExtra("scenceEntity", CameraCloud.scenceState("sc-1"));
        ActivityScenceAddDevice ad;
        // Holding the CameraCloud.class lock during setup keeps the first load blocked, so the
        // spinner is still on when it is checked.
        synchronized (CameraCloud.class) {
            ad = Robolectric.buildActivity(ActivityScenceAddDevice.class, add).setup().get();
        }
        SwipeRefreshLayout srl = (SwipeRefreshLayout) ad.findViewById(R.id.srl_activityaddscence);
        ListView groups = (ListView) ad.findViewById(R.id.lv_activityaddscence);
        assertTrue(srl.isRefreshing());
        await(() -> !srl.isRefreshing());
        // The failed load leaves the list without an adapter.
        assertNull(groups.getAdapter());

        // signed in again, a swipe (spinner on, then the listener) loads the list and stops the spinner
        signIn();
        // The spinner is turned on by hand because calling the listener alone, as a swipe would,
        // does not show it.
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(srl, "mListener")).onRefresh();
        await(() -> groups.getAdapter() != null && !srl.isRefreshing()
                && ((ListView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.lv_fragmentroom_sensor)).getAdapter().getCount() == 2);
    }
}
