/*
 * Robolectric tests of the lift call. liftInit and then liftOpen pass the phone, a floor and the
 * candidate devices, and every later event comes back on liftOpen's callback queue with a "type"
 * field: setUp expects 1 and then 0 around a shadowed LE scan. A test then expects 2 with the
 * matched devices, selects one, expects 1 again, and gets the final result as type 3. The shadowed
 * GATT device offers a write and a notify characteristic; each newline-terminated write is
 * collected as a line, and a reply is pushed through the GATT callback. tearDown clears the
 * XMTUtil and LeProxy singletons by reflection so each test starts a fresh session.
 */
package com.garleno.zzwlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alroza.blue.newblueapi.LeProxy;
import com.garleno.smarthouse.AppProcess;
import com.garleno.zzwlib.util.XMTUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LiftTest {
    /**
     * MAC of the scanned device whose name matches Lift A.
     */
    private static final String LIFT_MAC = "A4:C1:38:00:00:01";
    private BluetoothAdapter adapter;
    private JsSide js;
    /**
     * Single queue for every callback of the liftOpen call, which stays subscribed for the whole
     * flow.
     */
    private BlockingQueue<Object> lift;

    @Before
    public void setUp() throws Exception {
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        js = new JsSide();
        js.call("liftInit", "{}");
        // Floor 60; each device is matched by the bluetoothId prefix against names found in the
        // scan.
        lift = js.call("liftOpen", "{\"phone\":\"13800000000\",\"floor\":60,\"devices\":["
                + "{\"name\":\"Lift A\",\"bluetoothId\":\"XMT-A1\",\"deviceIndex\":\"idx-1\"},"
                + "{\"name\":\"Lift B\",\"bluetoothId\":\"XMT-B2\",\"deviceIndex\":\"idx-2\"}]}");
        assertEquals(1, next().getIntValue("type"));
        // The scan finds the lift controller A and some other device.
        BluetoothDevice liftA = adapter.getRemoteDevice(LIFT_MAC);
        // "XMT-A1-0001" starts with Lift A's bluetoothId, "Headset" matches no device, and nothing
        // is named after XMT-B2.
        shadowOf(liftA).setName("XMT-A1-0001");
        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(other).setName("Headset");
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        scan.onLeScan(liftA, -50, new byte[0]);
        scan.onLeScan(other, -70, new byte[0]);
        // Advances main-looper time by 1.5 s so the delayed work after the scan runs; the next
        // event then has type 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(0, next().getIntValue("type"));
    }

    @After
    public void tearDown() throws Exception {
        // The lift session and the BLE proxy are process-wide: a fresh process has neither.
        for (Class<?> c : new Class<?>[]{XMTUtil.class, LeProxy.class}) {
            // Both field names are tried on each class; a name the class lacks throws
            // NoSuchFieldException, which is skipped.
            for (String name : new String[]{"mInstance", "instance"}) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    f.set(null, null);
                } catch (NoSuchFieldException ignored) {
                }
            }
        }
        AppProcess.reset();
    }

    private JSONObject next() throws InterruptedException {
        // Waits up to 3 s; with no event, json returns null and the caller's getIntValue throws.
        return JsSide.json(JsSide.await(lift, 3000));
    }

    @Test
    public void jsPicksTheMatchedLiftWhichGetsTheOpenOrder() throws Exception {
        JSONObject menu = next();
        assertEquals(2, menu.getIntValue("type"));
        JSONArray lifts = menu.getJSONArray("data");
        // Only the scanned device that matched is offered.
        assertEquals(1, lifts.size());
        assertEquals("Lift A", lifts.getJSONObject(0).getString("name"));
        assertEquals(LIFT_MAC, lifts.getJSONObject(0).getString("mac"));

        // JS hands back the menu entry unchanged, including the mac.
        js.call("liftSelectDevice", lifts.getJSONObject(0).toJSONString());
        JSONObject connecting = next();
        assertEquals(1, connecting.getIntValue("type"));
        assertEquals(1, connecting.getIntValue("data"));

        // The lift controller: a write and a notify characteristic; it reads whole lines.
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(LIFT_MAC)).getBluetoothGatts().get(0);
        ShadowBluetoothGatt device = shadowOf(gatt);
        List<String> lines = new CopyOnWriteArrayList<>();
        StringBuilder rx = new StringBuilder();
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                rx.append(new String(value, StandardCharsets.UTF_8));
                // Splits the buffer at each "\n": complete lines go to lines and are deleted from
                // rx, and a partial tail stays in rx for the next write. For example, "ab\ncd"
                // adds "ab" and leaves "cd".
                for (int end; (end = rx.indexOf("\n")) >= 0; rx.delete(0, end + 1)) {
                    lines.add(rx.substring(0, end));
                }
                // Still stores the value on the characteristic as usual.
                return super.setValue(value);
            }
        };
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        device.addDiscoverableService(service);
        // Reports the connection; idling the main looper then runs service discovery and the order
        // write.
        device.notifyConnection(LIFT_MAC);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one order line was written.
        assertEquals(1, lines.size());
        JSONObject order = JSONObject.parseObject(lines.get(0));
        assertEquals(102400, order.getIntValue("type"));
        // The order's floor is "56" even though liftOpen was given 60.
        assertEquals("56", order.getJSONObject("data").getString("floor"));
        assertEquals("13800000000", order.getJSONObject("data").getString("userId"));

        // One newline-terminated JSON line whose rspType equals the order's type and whose rspCode
        // is 0.
        notify.setValue("{\"rspType\":102400,\"rspCode\":0}\n".getBytes(StandardCharsets.UTF_8));
        // Called directly, as the stack would do when the device sends a notification.
        device.getGattCallback().onCharacteristicChanged(gatt, notify);
        JSONObject result = next();
        assertEquals(3, result.getIntValue("type"));
        assertTrue(result.getBooleanValue("data"));
    }

    @Test
    public void aLiftThatNeverAnswersFailsAfter15Seconds() throws Exception {
        JSONObject lifts = next();
        js.call("liftSelectDevice", lifts.getJSONArray("data").getJSONObject(0).toJSONString());
        assertEquals(1, next().getIntValue("type"));
        // No connection and no answer: 15 s of main-looper time pass, and the result is type 3
        // with data false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        JSONObject result = next();
        assertEquals(3, result.getIntValue("type"));
        assertEquals(false, result.getBooleanValue("data"));
    }
}
