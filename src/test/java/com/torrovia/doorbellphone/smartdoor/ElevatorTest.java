/*
 * Exercises the lift screen end to end: a call request sent through the server, and an open done
 * over a simulated BLE scan and GATT link. The server part checks that the stored build_id picks
 * the lift and that a repeat call within 30 s is refused. For the BLE part the test plays the lift
 * controller. A write characteristic collects the app's newline-ended JSON orders, and replies go
 * back through a notify characteristic and the captured GATT callback, one at a time with the
 * looper idled after each. setUp grants location and enables the adapter before any activity is
 * built.
 */
package com.torrovia.doorbellphone.smartdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torrovia.doorbellphone.ActivityElevator;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** Call the lift (door/elevatorControl, 30 s apart) and open it over BLE. */
@RunWith(RobolectricTestRunner.class)
public class ElevatorTest {
    /**
     * Used both to fetch the remote device fed to the scan and in notifyConnection, so the
     * connection is reported for that same device.
     */
    private static final String LIFT_MAC = "A4:C1:38:00:00:02";

    @Before
    public void setUp() throws Exception {
        SmartDoorSupport.loggedInOwner();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * Throws if the dialog has no tv_content view, which is why the wait further down checks that
     * view for null first.
     */
    private static String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void callTheLiftThenOpenItOverBle() throws Exception {
        ActivityController<ActivityElevator> controller = Robolectric.buildActivity(ActivityElevator.class).setup();
        ActivityElevator activity = controller.get();
        // The lift list must have been requested before any button is pressed.
        SmartDoorSupport.until(() -> SmartDoorSupport.server.requestPaths().contains("elevator/list"));

        // the stored house goes with the call: a building without the seeded lift is refused
        com.torrovia.doorbellphone.util.AppUtils.SharedPerferencesCreat("app", "build_id", "build-9");
        // build-9 has no seeded lift, so the confirmed call ends in the server's "no such lift"
        // toast.
        activity.findViewById(R.id.btn_call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbtn).performClick();
        SmartDoorSupport.until(() -> "no such lift".equals(ShadowToast.getTextOfLatestToast()));
        com.torrovia.doorbellphone.util.AppUtils.SharedPerferencesCreat("app", "build_id", "build-1");
        org.robolectric.util.ReflectionHelpers.setStaticField(ActivityElevator.class, "lastClickTime", 0L); // as 30 s later

        // call: confirm, the server calls it, the floor is shown; a second call within 30 s is refused
        activity.findViewById(R.id.btn_call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbtn).performClick();
        // The floor "01" shows in the latest dialog's content only after the server has answered
        // the call.
        SmartDoorSupport.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null
                && "01".equals(content(ShadowDialog.getLatestDialog())));
        assertTrue(SmartDoorSupport.server.requestPaths().contains("door/elevatorControl"));
        // This second press comes straight after a call, inside the 30 s, so it is refused at once
        // with the frequently_await toast.
        activity.findViewById(R.id.btn_call).performClick();
        assertEquals(activity.getString(R.string.frequently_await), ShadowToast.getTextOfLatestToast());

        // open: the scan sees the lift's bluetoothId in a scan record
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        activity.findViewById(R.id.btn_open).performClick();
        BluetoothDevice lift = adapter.getRemoteDevice(LIFT_MAC);
        // Two scan results are fed in, and the first, from LIFT_MAC, carries the record expected
        // to match the lift. After 1.5 s of looper time the chooser dialog lists "Lift A" first.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(lift, -50, new byte[]{0x02, 0x01, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3});
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice("00:11:22:33:44:55"), -70, new byte[]{0x01});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ListView lifts = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        assertEquals("Lift A", ((TextView) lifts.getAdapter().getView(0, null, lifts).findViewById(R.id.tv)).getText().toString());
        shadowOf(lifts).performItemClick(0);

        // the lift controller: it answers the password, login and key orders
        BluetoothGatt gatt = shadowOf(lift).getBluetoothGatts().get(0);
        ShadowBluetoothGatt device = shadowOf(gatt);
        List<JSONObject> orders = new CopyOnWriteArrayList<>();
        StringBuilder rx = new StringBuilder();
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                rx.append(new String(value, StandardCharsets.UTF_8));
                // Writes may split or join orders, so bytes are buffered and each complete line up
                // to a newline is parsed as one JSON order. The remainder waits for the next
                // write: for example, writing {"a":1}\n{"b" yields one order and leaves {"b"
                // buffered.
                for (int end; (end = rx.indexOf("\n")) >= 0; rx.delete(0, end + 1)) {
                    orders.add(JSONObject.parseObject(rx.substring(0, end)));
                }
                return super.setValue(value);
            }
        };
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        // The service is made discoverable before the connection is notified, so discovery after
        // connecting finds both characteristics.
        device.addDiscoverableService(service);
        device.notifyConnection(LIFT_MAC);
        shadowOf(Looper.getMainLooper()).idle();
        // The first order written after connecting must have type 101600.
        assertEquals(101600, orders.get(0).getIntValue("type"));

        // The replies answer types 101100, 101200 and 101400 in that order. The second reply
        // carries the privateScriteStr "k-77" that a later order must echo.
        String[] replies = {"{\"rspType\":101100,\"rspCode\":0}", "{\"rspType\":101200,\"rspCode\":0,\"privateScriteStr\":\"k-77\"}",
                "{\"rspType\":101400,\"rspCode\":0}"};
        for (String reply : replies) {
            notify.setValue((reply + "\n").getBytes(StandardCharsets.UTF_8));
            device.getGattCallback().onCharacteristicChanged(gatt, notify);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the replies, order 1 carries floor "01", the floor the earlier call showed, and
        // order 2 carries the key taken from the second reply.
        assertEquals(102400, orders.get(1).getIntValue("type"));
        assertEquals("01", orders.get(1).getJSONObject("data").getString("floor"));
        assertEquals(101700, orders.get(2).getIntValue("type"));
        assertEquals("k-77", orders.get(2).getJSONObject("data").getString("privateScriteStr"));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(String.format(activity.getString(R.string.open_elevator_success_notification), "01"), content(result));
        // the answer cancels the 5 s timeout: no failure dialog follows the success
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(result, ShadowDialog.getLatestDialog());
        // Runs the activity through pause, stop and destroy so it ends inside the test.
        controller.pause().stop().destroy();
    }
}
