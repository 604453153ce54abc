/*
 * Robolectric tests that drive the Bluetooth features the way the web app does, by calling the
 * ZLibModule plugin through JsSide, and then check what the shadowed adapter and LE advertiser
 * recorded. setUp enables the adapter and pins one advertiser object, so the
 * ShadowLeAdvertiserRequests shadow collects every start request as an {advertise data, scan
 * response} pair. awaitAdvertising polls that list. tearDown destroys the BLE session and then
 * resets AppProcess, so no process-wide state reaches the next test. The cases cover reading and
 * switching Bluetooth, a plain message sent as service data, and the two-step door opening.
 */
package com.garleno.zzwlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.ParcelUuid;

import com.garleno.smarthouse.AppProcess;
import com.garleno.zzwlib.robolectric.ShadowLeAdvertiserRequests;
import com.garleno.zzwlib.util.SM3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    /**
     * Service UUID under which the door opening first places the door info and later the key, each
     * as service data.
     */
    private static final ParcelUuid DOOR_SERVICE = ParcelUuid.fromString("0000aaaa-0000-1000-8000-00805f9b34fb");
    private BluetoothAdapter adapter;
    private JsSide js;

    @Before
    public void setUp() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        // One advertiser object, so its shadow sees every request.
        shadowOf(adapter).setEnabled(true);
        // Bluetooth is enabled one line earlier because getBluetoothLeAdvertiser returns null
        // while the adapter is off; storing that instance on the shadow keeps the same advertiser
        // even when a test switches Bluetooth off again.
        shadowOf(adapter).setBluetoothLeAdvertiser(adapter.getBluetoothLeAdvertiser());
        js = new JsSide();
    }

    @After
    public void tearDown() {
        // Runs while this test's plugin instance is still reachable, before AppProcess.reset
        // clears process-wide state.
        js.call("destroyBLE", "{}");
        AppProcess.reset();
    }

    private boolean status() throws InterruptedException {
        // If no reply comes within 1 s, await returns null and json yields null, so
        // getBooleanValue throws and the test fails instead of reading false.
        return JsSide.json(JsSide.await(js.call("bluetoothStatus", "{}"), 1000)).getBooleanValue("status");
    }

    /** {advertise data, scan response} of the n-th advertising request (from 1). */
    private AdvertiseData[] awaitAdvertising(int n, long ms) throws InterruptedException {
        // The shadow's list is read live: the loop checks its size every 20 ms until n requests
        // exist or ms runs out. It only sleeps and never idles the main looper.
        List<AdvertiseData[]> requests = ((ShadowLeAdvertiserRequests) Shadow.extract(adapter.getBluetoothLeAdvertiser())).requests;
        long end = System.currentTimeMillis() + ms;
        while (requests.size() < n && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // An exact match, so a surplus request fails as surely as a missing one; for example,
        // awaitAdvertising(2, 5000) fails at once if a third request is already there.
        assertEquals(n, requests.size());
        return requests.get(n - 1);
    }

    @Test
    public void jsReadsAndSwitchesBluetooth() throws Exception {
        shadowOf(adapter).setEnabled(false);
        assertFalse(status());
        // The switch-on reply carries result true; status() then sends its own request and waits
        // for its own reply.
        assertTrue(JsSide.json(JsSide.await(js.call("bluetoothOperate", "{\"action\":true}"), 1000)).getBooleanValue("result"));
        assertTrue(status());
        js.call("bluetoothOperate", "{\"action\":false}");
        assertFalse(status());
    }

    @Test
    public void aMessageIsAdvertisedAsServiceData() throws Exception {
        shadowOf(adapter).setEnabled(true);
        String uuid = "0000fee0-0000-1000-8000-00805f9b34fb";
        // Type 0 sends the message text under the given uuid, with a 2000 ms timeout in the
        // options.
        js.call("sendBLEData", "{\"type\":0,\"uuid\":\"" + uuid + "\",\"message\":\"hi-3\",\"timeout\":2000}");
        // Index 0 is the advertise data; the scan response is not checked here.
        AdvertiseData data = awaitAdvertising(1, 2000)[0];
        assertArrayEquals("hi-3".getBytes(StandardCharsets.UTF_8), data.getServiceData().get(ParcelUuid.fromString(uuid)));
    }

    @Test
    public void doorOpeningAdvertisesDoorInfoThenTheKey() throws Exception {
        // Bluetooth is off: the door opening switches it on first.
        shadowOf(adapter).setEnabled(false);
        // Type 1 is the door opening; the phone, community, building and door id are all taken
        // from these options.
        js.call("sendBLEData", "{\"type\":1,\"phone\":\"13800000000\",\"communityId\":\"c-1\",\"buildNum\":\"12\",\"doorId\":\"0A1B2C3D4E5F60718293A4B5C6D7E8F9\"}");
        // The expected key is built here the same way: two 3-character SM3.getNowKey results,
        // interleaved community, building, community, and so on. For example, "abc" and "xyz"
        // would give "axbycz".
        String community = SM3.getNowKey("c-1", "", "", 3);
        String building = SM3.getNowKey("c-1", "12", "", 3);
        // Guards the charAt(2) calls on both strings.
        assertEquals(3, building.length());
        String key = "" + community.charAt(0) + building.charAt(0) + community.charAt(1) + building.charAt(1)
                + community.charAt(2) + building.charAt(2);

        AdvertiseData[] doorInfo = awaitAdvertising(1, 3000);
        assertTrue(adapter.isEnabled());
        // The first 11 hex pairs of doorId, read as bytes: "0A" gives 0x0A and so on up to "A4";
        // the remaining pairs are not in the service data.
        assertArrayEquals(new byte[]{0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x5F, 0x60, 0x71, (byte) 0x82, (byte) 0x93, (byte) 0xA4},
                doorInfo[0].getServiceData().get(DOOR_SERVICE));
        // The key is encoded with the platform default charset through getBytes(), under
        // manufacturer id 0x5A57.
        assertArrayEquals(key.getBytes(), doorInfo[0].getManufacturerSpecificData().get(0x5A57));
        // The building number "12" appears as the first field of a service UUID.
        assertTrue(doorInfo[0].getServiceUuids().contains(ParcelUuid.fromString("00000012-0000-1000-8000-00805f9b34fb")));
        // The phone goes in the scan response, each digit shifted by 33, 31, 29...: '1'+33 = 0x52.
        byte[] phone = doorInfo[1].getManufacturerSpecificData().get(0x7A77);
        // One byte per digit of the 11-digit phone number.
        assertEquals(11, phone.length);
        assertEquals(0x52, phone[0]);
        assertEquals('3' + 31, phone[1]);

        // 3 s later the key itself goes out as the service data.
        long sent = System.currentTimeMillis();
        AdvertiseData[] keyData = awaitAdvertising(2, 5000);
        // Leaves 1 s of slack below the 3 s delay.
        assertTrue(System.currentTimeMillis() - sent >= 2000);
        assertArrayEquals(key.getBytes(), keyData[0].getServiceData().get(DOOR_SERVICE));
        // The second request repeats the same phone bytes in its scan response.
        assertArrayEquals(phone, keyData[1].getManufacturerSpecificData().get(0x7A77));
    }
}
