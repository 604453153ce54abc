/*
 * Tests the sensor list of one camera and the screens its scanner opens, checking the results in
 * CameraCloud. `scan` builds the scanner, passes a code to its private `handleDecode` and returns
 * the intent that call started. `pick` waits for a tagged list dialog to hold a row and taps it,
 * and `findList` finds the ListView inside an AlertDialog. The first test renames and deletes a
 * sensor, then adds a two-channel light, a single sensor twice, an IR repeater and a scene panel.
 * The second test checks that a refresh the cloud refuses stops the spinner and keeps the old
 * rows.
 */
package com.garleno.zzwcamera.home;

import static com.garleno.zzwcamera.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ActivityAddSensor;
import com.garleno.zzwcamera.activity.ActivitySensorsList;
import com.garleno.zzwcamera.activity.SensorPanelActivity;
import com.garleno.zzwcamera.scan.CaptureActivity;
import com.norvivik.SDKCommonDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.CameraCloud;

@RunWith(RobolectricTestRunner.class)
public class SensorsTest {

    /** The scanner of the sensor list reads a code and opens the screen the code's type names. */
    private static Intent scan(Intent capture, String code) {
        CaptureActivity c = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        // `handleDecode` is private, so it is called by reflection with the code as its single
        // String argument.
        ReflectionHelpers.callInstanceMethod(c, "handleDecode", ClassParameter.from(String.class, code));
        return shadowOf(c).getNextStartedActivity();
    }

    /** Picks row i of the list dialog shown under the tag. */
    static void pick(FragmentActivity a, String tag, int i) {
        await(() -> {
            DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
            // The dialog's content view is its ListView. The wait requires that view and more than
            // `i` rows, so row `i` exists before the tap.
            return f != null && f.getView() != null && ((ListView) f.getView()).getAdapter().getCount() > i;
        });
        ListView lv = (ListView) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    private static List<String> sensorNames() {
        List<String> l = new ArrayList<>();
        // Each sensor's `sensor_name` is converted to a String, keeping the camera's sensor order.
        for (SDKCommonDef.AppSensorInfo s : CameraCloud.camera(CameraCloud.CAMERA).sensors) l.add(new String(s.sensor_name));
        return l;
    }

    @Test
    public void sensorsAreRenamedDeletedAndScannedSensorsBoundToRooms() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        signIn();
        // The camera permission is granted before the list opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ActivitySensorsList.class).putExtra("ipcID", CameraCloud.CAMERA);
        ActivitySensorsList list = Robolectric.buildActivity(ActivitySensorsList.class, in).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.listview);
        // The list starts with two sensors: the door contact and the IR repeater.
        await(() -> lv.getAdapter().getCount() == 2);

        // rename the door contact, then delete it (its device leaves the room)
        lv.performItemClick(null, 0, 0);
        findList(ShadowAlertDialog.getLatestAlertDialog()).performItemClick(null, 0, 0);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.et_item_amend_name)).setText("Front contact");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> sensorNames().equals(Arrays.asList("Front contact", "IR repeater")));
        lv.performItemClick(null, 0, 0);
        findList(ShadowAlertDialog.getLatestAlertDialog()).performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> sensorNames().equals(Arrays.asList("IR repeater")) && lv.getAdapter().getCount() == 1);
        // Deleting the door contact also takes its devices out of their rooms, so its device list
        // is empty.
        assertEquals(Arrays.asList(), CameraCloud.devicesOf("s-door-1"));

        // "+" opens the scanner for this camera's sensors
        list.findViewById(R.id.but_menu_right).performClick();
        Intent capture = shadowOf(list).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // The scanner is told to read a sensor code instead of a camera code.
        assertEquals("sensor", capture.getStringExtra("scanIpcOrSensor"));

        // a two-channel light: each channel named and put in its room
        Intent light = scan(capture, "11lt0002");
        assertEquals(ActivityAddSensor.class.getName(), light.getComponent().getClassName());
        // The type extra and the id under which the cloud lists devices both follow from the
        // scanned code, as these assertions show.
        assertEquals("11", light.getStringExtra("sensorType"));
        ActivityAddSensor a = Robolectric.buildActivity(ActivityAddSensor.class, light).setup().get();
        ((EditText) a.findViewById(R.id.edit_input_name)).setText("Hall lights");
        ((EditText) a.findViewById(R.id.edit_input_name_light1)).setText("Lamp A");
        ((EditText) a.findViewById(R.id.edit_input_name_light2)).setText("Lamp B");
        // The screen loads `roomData` asynchronously, and the room dialogs need it.
        await(() -> ReflectionHelpers.getField(a, "roomData") != null);
        a.findViewById(R.id.but_choose_room_1).performClick();
        pick(a, "roomDialog1", 0);
        // one channel without its room is refused
        a.findViewById(R.id.but_connect).performClick();
        // With only channel 1 given a room, the add is refused at once with the incomplete-input
        // toast.
        assertEquals(a.getString(R.string.input_message_full), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.but_choose_room_2).performClick();
        pick(a, "roomDialog2", 1);
        a.findViewById(R.id.but_connect).performClick();
        await(a::isFinishing);
        // Channel 1 took room row 0 and channel 2 took row 1, giving r-1 and r-2, each entry being
        // room, name and type.
        assertEquals(Arrays.asList("r-1/Lamp A/11", "r-2/Lamp B/11"), CameraCloud.devicesOf("lt0002"));

        // a single sensor goes into the picked room; the same sensor twice is refused
        for (int round = 0; round < 2; round++) {
            ActivityAddSensor s = Robolectric.buildActivity(ActivityAddSensor.class, scan(capture, "04dr0003")).setup().get();
            ((EditText) s.findViewById(R.id.edit_input_name)).setText("Back door");
            await(() -> ReflectionHelpers.getField(s, "roomData") != null);
            s.findViewById(R.id.but_choose_room).performClick();
            pick(s, "roomDialog", 1);
            s.findViewById(R.id.but_connect).performClick();
            if (round == 0) {
                await(s::isFinishing);
            } else {
                await(() -> s.getString(R.string.device_banded).equals(ShadowToast.getTextOfLatestToast()));
            }
        }
        assertEquals(Arrays.asList("r-2/Back door/4"), CameraCloud.devicesOf("dr0003"));

        // an IR repeater needs its device type: the TV type is bound
        ActivityAddSensor r = Robolectric.buildActivity(ActivityAddSensor.class, scan(capture, "14ir0005")).setup().get();
        ((EditText) r.findViewById(R.id.edit_input_name)).setText("TV box");
        await(() -> ReflectionHelpers.getField(r, "roomData") != null);
        r.findViewById(R.id.but_choose_room).performClick();
        pick(r, "roomDialog", 0);
        r.findViewById(R.id.but_connect).performClick();
        // The repeater is refused until a device type is picked.
        assertEquals(r.getString(R.string.select_device_type), ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.but_choose_device_type).performClick();
        pick(r, "repeatertype", 2);
        r.findViewById(R.id.but_connect).performClick();
        await(r::isFinishing);
        // Row 2 of the repeater type list is recorded as type 24 on the device.
        assertEquals(Arrays.asList("r-1/TV box/24"), CameraCloud.devicesOf("ir0005"));

        // a scene panel: its four keys mapped to scenes
        Intent panel = scan(capture, "28pn0004");
        assertEquals(SensorPanelActivity.class.getName(), panel.getComponent().getClassName());
        SensorPanelActivity p = Robolectric.buildActivity(SensorPanelActivity.class, panel).setup().get();
        ((EditText) p.findViewById(R.id.et_activitysensorpanle_name)).setText("Hall panel");
        // Keys can be mapped only once the screen has loaded both scenes.
        await(() -> ((List<?>) ReflectionHelpers.getField(p, "scenceEntityList")).size() == 2);
        int[] keys = {R.id.tv_activityscencepanle_home, R.id.tv_activityscencepanle_leave,
                R.id.tv_activityscencepanle_meet, R.id.tv_activityscencepanle_close};
        for (int k = 0; k < keys.length; k++) {
            p.findViewById(keys[k]).performClick();
            // Key k gets scene row k % 2, so the keys map to rows 0, 1, 0, 1, which gives sc-1,
            // sc-2, sc-1, sc-2.
            findList(ShadowAlertDialog.getLatestAlertDialog()).performItemClick(null, k % 2, k % 2);
        }
        p.findViewById(R.id.btn_activitysecencepanle_add).performClick();
        await(p::isFinishing);
        assertEquals(Arrays.asList("1:sc-1", "2:sc-2", "3:sc-1", "4:sc-2"), CameraCloud.panelScences("pn0004"));
    }

    @Test
    public void aRefreshTheCloudRefusesStopsTheSpinnerAndSaysSo() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        signIn();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ActivitySensorsList.class).putExtra("ipcID", CameraCloud.CAMERA);
        ActivitySensorsList list = Robolectric.buildActivity(ActivitySensorsList.class, in).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.listview);
        await(() -> lv.getAdapter().getCount() == 2);
        CameraCloud.reset(); // the session is gone: the camera is not found
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.findViewById(R.id.id_swipe);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The refused refresh must stop the spinner and show the request-failed toast, while the
        // list keeps its 2 earlier rows.
        await(() -> !swipe.isRefreshing());
        assertEquals(list.getString(R.string.request_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(2, lv.getAdapter().getCount());
    }

    private static ListView findList(AlertDialog d) {
        // A list dialog exposes its ListView directly. Otherwise the decor view is searched, as
        // for a dialog with its own layout.
        if (d.getListView() != null) return d.getListView();
        return findList((android.view.ViewGroup) d.getWindow().getDecorView());
    }

    private static ListView findList(android.view.ViewGroup g) {
        // The search is depth-first and returns the first ListView it reaches, or null when there
        // is none.
        for (int i = 0; i < g.getChildCount(); i++) {
            android.view.View v = g.getChildAt(i);
            if (v instanceof ListView) return (ListView) v;
            if (v instanceof android.view.ViewGroup) {
                ListView l = findList((android.view.ViewGroup) v);
                if (l != null) return l;
            }
        }
        return null;
    }
}
