/*
 * Drives the rooms tab of the main screen under Robolectric against CameraCloud, and checks that
 * its device rows act on the cloud. The shared `layout` helper measures and lays a view out at a
 * fixed size so that a RecyclerView creates its rows. Every wait that looks for a row lays the
 * list out again first. The first test works the light, socket and curtain controls and the IR
 * repeater row, calling the swipe listener directly to reload. The second test takes the camera
 * offline to check that a failed switch returns to its old state. Both tests finish by pausing,
 * stopping and destroying the activity.
 */
package com.garleno.zzwcamera.home;

import static com.garleno.zzwcamera.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.ActivityMain;
import com.garleno.zzwcamera.activity.ControlHomeApplianceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.CameraCloud;

@RunWith(RobolectricTestRunner.class)
public class RoomFragmentTest {

    /**
     * Exact 1000 by 4000 specs fix the size whatever the content holds. Until measure and layout
     * run, a RecyclerView has no child rows, so `findViewById` on a row id returns null.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 4000);
    }

    @Test
    public void switchesActOnTheHomesDevicesAndTheRepeaterOpensItsAppliances() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class,
                mainIntent(CameraCloud.MOBILE, CameraCloud.PASSWORD, "")).setup();
        ActivityMain main = c.get();
        // first opening: the rooms page is made before the camera list has stored the address; a pull then loads it
        ((ViewGroup) main.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        // Both conditions must hold before the pull: the list exists only once the rooms page is
        // shown, and the pull below depends on the stored camera address.
        await(() -> main.findViewById(R.id.rv_fragmentroom) != null
                && !main.getSharedPreferences("app", 0).getString("camera_address", "").isEmpty());
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_fragmentroom);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(main.findViewById(R.id.srl_fragmentroom_refresh), "mListener")).onRefresh();
        await(() -> {
            layout(rv);
            return rv.findViewById(R.id.lightName) != null;
        });
        // The first light row must carry the light's name; the scenes test later gives the camera
        // this same name.
        assertEquals("Ceiling light", ((TextView) rv.findViewById(R.id.lightName)).getText().toString());

        // the light switch turns the light on in the cloud
        rv.findViewById(R.id.lightSwitch).performClick();
        // Each switch click is followed by a wait on the cloud's status for that device id,
        // because the request answers on another thread.
        await(() -> CameraCloud.deviceStatus("d-light-1") == 1);
        // The success toast is checked only after the status changes, since the toast follows the
        // cloud's answer.
        await(() -> main.getString(R.string.operation_success).equals(ShadowToast.getTextOfLatestToast()));
        rv.findViewById(R.id.socketSwitch).performClick();
        await(() -> CameraCloud.deviceStatus("d-socket-1") == 1);

        // the curtain opens; a refresh shows its new state
        rv.findViewById(R.id.ibtn_fragmentroom_curtain_open).performClick();
        await(() -> CameraCloud.deviceStatus("d-curtain-1") == 1);
        // The listener is kept in a variable so that both later refreshes reuse it.
        SwipeRefreshLayout.OnRefreshListener fragment = ReflectionHelpers.getField(
                main.findViewById(R.id.srl_fragmentroom_refresh), "mListener");
        RecyclerView.Adapter<?> before = rv.getAdapter();
        fragment.onRefresh();
        await(() -> {
            layout(rv);
            TextView status = (TextView) rv.findViewById(R.id.tv_fragmentroom_curtain_status);
            return status != null && main.getString(R.string.open).equals(status.getText().toString());
        });
        // The refresh must update the existing adapter in place instead of setting a new one.
        assertSame(before, rv.getAdapter());
        // pause sends 2, which the label shows as stop
        rv.findViewById(R.id.ibtn_fragmentroom_curtain_pause).performClick();
        // Pause stores status 2 for the curtain; the next refresh must turn that into the stop
        // label.
        await(() -> CameraCloud.deviceStatus("d-curtain-1") == 2);
        fragment.onRefresh();
        await(() -> {
            layout(rv);
            TextView status = (TextView) rv.findViewById(R.id.tv_fragmentroom_curtain_status);
            return main.getString(R.string.stop).equals(status.getText().toString());
        });

        // the IR repeater row opens its appliances
        rv.findViewById(R.id.homeappliance_name).performClick();
        // The shadow records the started intent but does not launch the activity, so only its
        // target and extras are checked.
        Intent ir = shadowOf(main).getNextStartedActivity();
        assertEquals(ControlHomeApplianceActivity.class.getName(), ir.getComponent().getClassName());
        assertEquals(CameraCloud.CAMERA, ir.getStringExtra("ipcId"));
        assertEquals("s-ir-1", ir.getStringExtra("sensorId"));
        assertEquals("IR repeater", ir.getStringExtra("title_name"));
        c.pause().stop().destroy();
    }

    @Test
    public void aSwitchOfAnOfflineCameraFailsAndFlipsBack() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        // This test signs in before the screen is built, and marks the camera offline before any
        // switch is pressed.
        signIn();
        CameraCloud.setOnline(CameraCloud.CAMERA, false);
        ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class,
                mainIntent(CameraCloud.MOBILE, CameraCloud.PASSWORD, "")).setup();
        ActivityMain main = c.get();
        ((ViewGroup) main.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        // Here the wait is for the adapter itself, with no pull, so the rows come from the tab's
        // own first load.
        await(() -> main.findViewById(R.id.rv_fragmentroom) != null
                && ((RecyclerView) main.findViewById(R.id.rv_fragmentroom)).getAdapter() != null);
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_fragmentroom);
        layout(rv);
        android.widget.CompoundButton light = (android.widget.CompoundButton) rv.findViewById(R.id.lightSwitch);
        light.performClick();
        await(() -> main.getString(R.string.operation_fail).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the switch must be unchecked again, and the cloud must still
        // hold 0 for the light.
        assertFalse(light.isChecked());
        assertEquals(0, CameraCloud.deviceStatus("d-light-1"));

        // online again, the next tap turns the light on, as the switch shows
        CameraCloud.setOnline(CameraCloud.CAMERA, true);
        // The same CompoundButton is tapped again. Now that the camera is online, the checked
        // state it takes on the click must stay.
        light.performClick();
        await(() -> main.getString(R.string.operation_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, CameraCloud.deviceStatus("d-light-1"));
        assertTrue(light.isChecked());
        c.pause().stop().destroy();
    }
}
