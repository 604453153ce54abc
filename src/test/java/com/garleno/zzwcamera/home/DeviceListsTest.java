/*
 * Exercises the light, socket and curtain device lists after sign-in. Each screen's intent extras
 * are built from the rooms fetched through UserClient. The first row's switch is clicked, and both
 * the device status stored in CameraCloud and the checked state of the switch are awaited. Finally
 * the light is switched off through deviceAction, away from the screen, and a pull to refresh must
 * show its switch unchecked.
 */
package com.garleno.zzwcamera.home;

import static com.garleno.zzwcamera.CameraTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.activity.ActivityDeviceList;
import com.garleno.zzwcamera.activity.ActivityDeviceListCurtain;
import com.garleno.zzwcamera.activity.ActivityDeviceListSocket;
import com.garleno.zzwcamera.iface.Response;
import com.norvivik.SDKCommonDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import standin.CameraCloud;

@RunWith(RobolectricTestRunner.class)
public class DeviceListsTest {

    /** The extras the lists read: the rooms and, per room, its devices. */
    private static Intent extras(Class<? extends Activity> screen, String roomsKey) {
        // A one-element array carries the result out of the anonymous callback, which can only
        // capture effectively final locals; a failed call leaves it null, so the awaited condition
        // stays false.
        final SDKCommonDef.GetAllRoom_01[] got = new SDKCommonDef.GetAllRoom_01[1];
        UserClient.getInstant().getAllRoomByAddress(CameraCloud.ADDRESS_ID, new Response() {
            public void CallBackSuccess(Object o) {
                got[0] = (SDKCommonDef.GetAllRoom_01) o;
            }

            public void CallBackFail(SDKCommonDef.ErrorCode e) {
            }
        });
        await(() -> got[0] != null);
        ArrayList<ArrayList<SDKCommonDef.DeviceEntity>> devices = new ArrayList<>();
        // Builds one device list per room, in room order, so index i of devices belongs to room i
        // of the rooms extra.
        for (SDKCommonDef.RoomEntity r : got[0].allrooms) devices.add(r.alldevice);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("roomID", "r-1")
                .putExtra(roomsKey, got[0].allrooms).putExtra("devices", devices);
    }

    private static CompoundButton row(Activity a) {
        ListView lv = (ListView) a.findViewById(R.id.listview);
        // Builds a fresh row view from the adapter with no view to reuse, so it needs no layout
        // pass and reflects the adapter's current data on every call.
        return (CompoundButton) lv.getAdapter().getView(0, null, lv).findViewById(R.id.switch_light);
    }

    private static void toggle(Activity a, String deviceId) {
        ListView lv = (ListView) a.findViewById(R.id.listview);
        // Room r-1 must show exactly one device of this kind before its switch is clicked.
        await(() -> lv.getAdapter().getCount() == 1);
        row(a).performClick();
        // Both sides must change: the stored status becomes 1 and the rebuilt row's switch turns
        // checked.
        await(() -> CameraCloud.deviceStatus(deviceId) == 1);
        await(() -> row(a).isChecked());
    }

    @Test
    public void lightSocketAndCurtainListsToggleAndRefresh() {
        appPrefs(CameraCloud.ADDRESS_NAME, "1");
        signIn();
        ActivityDeviceList lights = Robolectric.buildActivity(ActivityDeviceList.class,
                extras(ActivityDeviceList.class, "listLightRoom")).setup().get();
        toggle(lights, "d-light-1");
        toggle(Robolectric.buildActivity(ActivityDeviceListSocket.class,
                extras(ActivityDeviceListSocket.class, "listSocketRoom")).setup().get(), "d-socket-1");
        toggle(Robolectric.buildActivity(ActivityDeviceListCurtain.class,
                extras(ActivityDeviceListCurtain.class, "listCurtainRoom")).setup().get(), "d-curtain-1");

        // switched off elsewhere: a pull to refresh shows it
        SDKCommonDef.DeviceEntity off = new SDKCommonDef.DeviceEntity();
        off.device_id = "d-light-1";
        off.device_status = 0;
        // The callbacks are left empty; the result is checked through CameraCloud's stored status
        // instead.
        UserClient.getInstant().deviceAction(new SDKCommonDef.DeviceEntity[]{off}, new Response() {
            public void CallBackSuccess(Object o) {
            }

            public void CallBackFail(SDKCommonDef.ErrorCode e) {
            }
        });
        // The refresh listener is private to SwipeRefreshLayout, so it is read from mListener by
        // reflection and called directly, as a finished pull would; the row must then lose its
        // check.
        await(() -> CameraCloud.deviceStatus("d-light-1") == 0);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                lights.findViewById(R.id.id_swipe), "mListener")).onRefresh();
        await(() -> !row(lights).isChecked());
    }
}
