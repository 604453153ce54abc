/*
 * Exercises the BLE library through ZZWBLEManager's singleton, BLELibScanService, BLELibAdService
 * and BLEMainActivity, using Robolectric shadows of the Bluetooth adapter, the application and the
 * main looper. Scan tests first make a service instance available to bindService through
 * serveScanService and start a scan. They then take the single LeScanCallback registered with the
 * shadow adapter, feed it raw advertisement bytes and read what arrives in a Received callback.
 * Advertising tests poll the shadow advertiser's request count up to 1 and back to 0. Watchdog
 * tests broadcast ACTION_TIME_TICK and check the reported status codes and the "SAN_IS_KILL"
 * preference.
 */
package com.garleno.blelib.model.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.ParcelUuid;
import android.os.SystemClock;

import com.garleno.blelib.bean.AdRecordBean;
import com.garleno.blelib.bean.IbeaconAdRecordBean;
import com.garleno.blelib.interf.IScanDataCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.garleno.blelib.R;
import com.garleno.blelib.bledemo.BLEMainActivity;
import com.garleno.blelib.model.record.AdRecord;
import com.garleno.blelib.service.BLELibAdService;
import com.garleno.blelib.service.BLELibScanService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BleLibTest {
    /**
     * Both UUIDs are in the Bluetooth base UUID form and are passed to startAdvertise. The scan
     * tests filter on the same UUID as SERVICE_1, written as a string.
     */
    static final ParcelUuid SERVICE_DATA = ParcelUuid.fromString("0000aaaa-0000-1000-8000-00805f9b34fb");
    static final ParcelUuid SERVICE_1 = ParcelUuid.fromString("00000001-0000-1000-8000-00805f9b34fb");

    Application app;
    BluetoothAdapter adapter;

    /** The manager is as the app's start leaves it (each test's app starts with fresh singletons: AppProcess). */
    @Before
    public void initAsTheAppDoes() throws Exception {
        app = RuntimeEnvironment.getApplication();
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
    }

    /** Lets work the test started on other threads finish inside this test. */
    @org.junit.After
    public void settle() throws Exception {
        // The sleep and the looper idle run late main-looper messages now, so they do not spill
        // into the next test.
        SystemClock.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(String what, Callable<Boolean> cond) throws Exception {
        // The deadline is ten seconds in nanoseconds, measured on the real clock. Each pass that
        // finds the condition false checks the deadline, idles the main looper so posted callbacks
        // run, and sleeps 20 ms. A condition still false past the deadline fails with "timed out
        // waiting for" plus the description.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!cond.call()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void advertisesPayloadForItsTimeoutAndStops_switchingBluetoothOnFirst() throws Exception {
        // Bluetooth starts off. The wait accepts advertising only once the adapter has been
        // switched on and exactly one advertisement request is open.
        shadowOf(adapter).setEnabled(false);
        final byte[] manufacturerData = {0x30, 0x36, 0x34, 0x33, 0x32, 0x31};
        final byte[] serviceData = {0x39, 0x38, 0x37, 0x36, 0x35, 0x34};
        ZZWBLEManager.getInstance().startAdvertise(1500, 0x01AA, manufacturerData, SERVICE_DATA, serviceData, SERVICE_1);

        waitFor("advertising", () -> adapter.isEnabled() && adapter.getBluetoothLeAdvertiser() != null
                && shadowOf(adapter.getBluetoothLeAdvertiser()).getAdvertisementRequestCount() == 1);
        BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
        // Half a second in, the single request must still be open. The next wait then requires it
        // to drop to zero on its own, within waitFor's ten seconds.
        SystemClock.sleep(500);
        assertEquals("still advertising within the timeout", 1, shadowOf(advertiser).getAdvertisementRequestCount());

        waitFor("advertising stopped after the timeout",
                () -> shadowOf(advertiser).getAdvertisementRequestCount() == 0);
    }

    /** Android's part: the service the manager starts and binds answers with its own binder; unbinding
     * does not call onServiceDisconnected (on Android only a lost process does). */
    ServiceController<BLELibScanService> serveScanService() {
        Intent intent = new Intent(app, BLELibScanService.class);
        ServiceController<BLELibScanService> controller = Robolectric.buildService(BLELibScanService.class, intent).create();
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // The created service's own binder is registered for its component, so the manager's
        // bindService receives it and talks to a real BLELibScanService instance. The controller
        // is returned so the test can destroy that instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BLELibScanService.class),
                controller.get().onBind(intent));
        return controller;
    }

    /**
     * Collects every callback in arrival order so the tests can assert on counts, fields and
     * status codes. states holds connectedStatus values, such as CONNECTED and the 3 and 2 the
     * watchdog test expects.
     */
    static class Received implements IScanDataCallBack {
        final List<AdRecordBean> records = new ArrayList<>();
        final List<IbeaconAdRecordBean> beacons = new ArrayList<>();
        final List<Integer> states = new ArrayList<>();

        @Override
        public void receiverData(AdRecordBean adRecordBean) {
            records.add(adRecordBean);
        }

        @Override
        public void receiverIBeaconData(IbeaconAdRecordBean bean) {
            beacons.add(bean);
        }

        @Override
        public void connectedStatus(int status) {
            states.add(status);
        }
    }

    /** Flags, 16-bit service UUID 0x0001, service data 0xAAAA "987". */
    static final byte[] SERVICE_RECORD = {0x02, 0x01, 0x06, 0x03, 0x03, 0x01, 0x00, 0x06, 0x16, (byte) 0xAA, (byte) 0xAA, 0x39, 0x38, 0x37};

    /** Flags, iBeacon 00000001-0000-1000-8000-00805F9B34FB major 7 minor 9 tx -59, name "door". */
    static byte[] beaconRecord() {
        byte[] head = {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15,
                0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x10, 0x00, (byte) 0x80, 0x00, 0x00, (byte) 0x80, 0x5F, (byte) 0x9B, 0x34, (byte) 0xFB,
                0x00, 0x07, 0x00, 0x09, (byte) 0xC5, 0x05, 0x09, 'd', 'o', 'o', 'r'};
        // A new array is built on each call, so a test may change its copy without affecting later
        // calls.
        return head;
    }

    BluetoothAdapter.LeScanCallback waitForScan() throws Exception {
        // Waits until the scan service has registered a callback with the shadow adapter, then
        // returns it so the test can feed advertisements in directly.
        waitFor("scan started", () -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        return shadowOf(adapter).getSingleLeScanCallback();
    }

    @Test
    public void scansNormalAndFake_deliversAdvertisementAndIBeaconThroughTheMessenger_andStops() throws Exception {
        String[] uuids = {"00000001-0000-1000-8000-00805f9b34fb"};
        BluetoothDevice device = adapter.getRemoteDevice("11:22:33:44:55:66");

        ServiceController<BLELibScanService> service = serveScanService();
        Received fake = new Received();
        ZZWBLEManager.getInstance().startFakeLeScan(uuids, fake);
        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets the posted connectedStatus callback run before the assertion checks for
        // CONNECTED.
        assertTrue(fake.states.contains(IScanDataCallBack.CONNECTED));
        BluetoothAdapter.LeScanCallback scan = waitForScan();

        scan.onLeScan(device, -60, beaconRecord());
        waitFor("iBeacon record", () -> fake.beacons.size() == 1);
        IbeaconAdRecordBean beacon = fake.beacons.get(0);
        // The beacon's UUID arrives in upper case, and the MAC is the sending device's address.
        assertEquals("00000001-0000-1000-8000-00805F9B34FB", beacon.getUuid());
        assertEquals(7, beacon.getMajor());
        assertEquals(9, beacon.getMinor());
        assertEquals("door", beacon.getName());
        assertEquals("11:22:33:44:55:66", beacon.getMac());

        // Moves the main looper three seconds ahead before the next record from the same device.
        // The guard test below shows that a second record within two seconds is not passed on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        scan.onLeScan(device, -70, SERVICE_RECORD);
        waitFor("advertisement record", () -> fake.records.size() == 1);
        AdRecordBean bean = fake.records.get(0);
        assertEquals(-70, bean.getRssi());
        boolean serviceData = false;
        for (AdRecord record : bean.getAdRecords()) {
            // Service data of AD type 0x16 begins with the two-byte service UUID, so the text
            // starts at offset 2 and "987" is the next three bytes.
            serviceData |= record.getType() == 0x16 && new String(record.getData(), 2, 3).equals("987");
        }
        assertTrue(serviceData);

        ZZWBLEManager.getInstance().stopLeScan();
        Intent stopped = shadowOf(app).getNextStoppedService();
        while (stopped != null && !BLELibScanService.class.getName().equals(stopped.getComponent().getClassName())) {
            // The loop skips stopped intents until it finds the scan service's; it ends with null
            // if that service was never stopped.
            stopped = shadowOf(app).getNextStoppedService(); // the app's keep-alive service stops too
        }
        assertNotNull("scan service stopped", stopped);
        // The test destroys the Robolectric-built service itself, and the wait then requires the
        // adapter to have no scan callback left.
        service.destroy();
        waitFor("scan stopped", () -> shadowOf(adapter).getLeScanCallbacks().isEmpty());

        // normal scan: the platform filters by service UUID, every record it hands over is passed on
        service = serveScanService();
        // A fresh service is served because the first one was destroyed.
        Received normal = new Received();
        ZZWBLEManager.getInstance().startLeScan(uuids, normal);
        shadowOf(Looper.getMainLooper()).idle();
        scan = waitForScan();
        scan.onLeScan(device, -50, SERVICE_RECORD);
        waitFor("normal record", () -> normal.records.size() == 1);
        // The fake scan's Received got nothing more after that scan was stopped.
        assertTrue(fake.records.size() == 1);
        ZZWBLEManager.getInstance().stopLeScan();
        service.destroy();
        waitFor("scan stopped", () -> shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void watchdogReportsKilledScanServiceAndAsksForRescan() throws Exception {
        serveScanService();
        Received received = new Received();
        ZZWBLEManager.getInstance().startFakeLeScan(new String[]{"00000001-0000-1000-8000-00805f9b34fb"}, received);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing drops the CONNECTED status, so the first entry checked below comes from the
        // watchdog.
        received.states.clear();
        // no BLELibScanService among the running services: it was killed
        for (int tick = 1; tick <= 5 && !received.states.contains(2); tick++) {
            // No running services are registered with the shadow activity manager, so each tick
            // finds the scan service missing. Each pass waits for at least one new status, and the
            // loop stops early once 2 appears or after five ticks.
            final int before = received.states.size();
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            waitFor("watchdog check", () -> received.states.size() > before);
        }
        assertEquals(Integer.valueOf(3), received.states.get(0));
        assertTrue("asks for a rescan by the fifth tick", received.states.contains(2));
        // The watchdog also stores "1" under "SAN_IS_KILL" once it has reported the service
        // killed.
        assertEquals("1", app.getSharedPreferences("blelib_sp", Context.MODE_PRIVATE).getString("SAN_IS_KILL", null));
        ZZWBLEManager.getInstance().stopLeScan();
    }

    @Test
    public void bleMainActivityScansStopsSendsStops() throws Exception {
        // With the BLE feature declared, setting up the activity must start BLELibAdService first.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BLEMainActivity activity = Robolectric.buildActivity(BLEMainActivity.class).setup().get();
        assertEquals(BLELibAdService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ServiceController<BLELibScanService> service = serveScanService();

        activity.findViewById(R.id.btn_start_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForScan();

        // Stopping from the activity stops the scan service just as stopLeScan does above.
        activity.findViewById(R.id.btn_stop_scan).performClick();
        Intent stopped = shadowOf(app).getNextStoppedService();
        while (stopped != null && !BLELibScanService.class.getName().equals(stopped.getComponent().getClassName())) {
            stopped = shadowOf(app).getNextStoppedService(); // the app's keep-alive service stops too
        }
        assertNotNull("scan service stopped", stopped);
        service.destroy();
        waitFor("scan stopped", () -> shadowOf(adapter).getLeScanCallbacks().isEmpty());

        // The send buttons drive the shared adapter's advertiser, so advertising is checked
        // through the same request count.
        activity.findViewById(R.id.btn_start_send).performClick();
        waitFor("advertising", () -> adapter.getBluetoothLeAdvertiser() != null
                && shadowOf(adapter.getBluetoothLeAdvertiser()).getAdvertisementRequestCount() == 1);
        activity.findViewById(R.id.btn_stop_send).performClick();
        waitFor("advertising stopped", () -> shadowOf(adapter.getBluetoothLeAdvertiser()).getAdvertisementRequestCount() == 0);
    }

    @Test
    public void scanGuards_fakeFilterDropsOtherUuids_throttlesTwoSeconds_runningServiceIsNotReportedKilled() throws Exception {
        BluetoothDevice device = adapter.getRemoteDevice("11:22:33:44:55:77");
        serveScanService();
        Received fake = new Received();
        // The filter accepts only UUID 0x0002, so SERVICE_RECORD with 0x0001 and the beacon must
        // both be dropped.
        ZZWBLEManager.getInstance().startFakeLeScan(new String[]{"00000002-0000-1000-8000-00805f9b34fb"}, fake);
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothAdapter.LeScanCallback scan = waitForScan();

        scan.onLeScan(device, -60, SERVICE_RECORD);
        scan.onLeScan(device, -60, beaconRecord());
        byte[] other = SERVICE_RECORD.clone();
        // Byte 5 is the low byte of the 16-bit service UUID. Setting it to 0x02 makes the record
        // advertise 0x0002, the one UUID the filter accepts.
        other[5] = 0x02;
        scan.onLeScan(device, -61, other);
        waitFor("matching record", () -> fake.records.size() == 1);
        // This second matching record comes within two seconds of the first and is dropped. After
        // 1.5 s the count is still 1 and the kept record is the -61 one. After another 600 ms, 2.1
        // s in all, the -63 record is passed on.
        scan.onLeScan(device, -62, other);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("within 2 s nothing more is passed on", 1, fake.records.size());
        assertEquals(-61, fake.records.get(0).getRssi());
        assertTrue(fake.beacons.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        scan.onLeScan(device, -63, other);
        waitFor("record after the pause", () -> fake.records.size() == 2);

        // BLELibScanService is registered as running and the kill flag is preset to "1". The tick
        // must then remove the flag and must not report status 3.
        android.app.ActivityManager.RunningServiceInfo running = new android.app.ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BLELibScanService.class);
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(java.util.Collections.singletonList(running));
        app.getSharedPreferences("blelib_sp", Context.MODE_PRIVATE).edit().putString("SAN_IS_KILL", "1").commit();
        fake.states.clear();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        waitFor("kill flag cleared", () -> !app.getSharedPreferences("blelib_sp", Context.MODE_PRIVATE).contains("SAN_IS_KILL"));
        assertFalse(fake.states.contains(3));
        ZZWBLEManager.getInstance().stopLeScan();
    }

    @Test
    public void bleMainActivityWithoutBleOnlyToasts() throws Exception {
        // Without BLE, both start buttons only show a toast. The loop drains every started service
        // to check that none is the scan service, and the adapter has no scan callback.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        BLEMainActivity activity = Robolectric.buildActivity(BLEMainActivity.class).setup().get();
        activity.findViewById(R.id.btn_start_scan).performClick();
        activity.findViewById(R.id.btn_start_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不支持", ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertFalse("no scan service", BLELibScanService.class.getName().equals(started.getComponent().getClassName()));
        }
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void adServiceAdvertisesFromScreenOnUntilScreenOff() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Creating the service by itself is not checked; the screen broadcasts below start and
        // stop the advertising.
        Robolectric.buildService(BLELibAdService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor("advertising", () -> adapter.getBluetoothLeAdvertiser() != null
                && shadowOf(adapter.getBluetoothLeAdvertiser()).getAdvertisementRequestCount() == 1);
        // A real 300 ms pause in which the screen stays on must leave the single request open
        // until ACTION_SCREEN_OFF.
        Thread.sleep(300);
        assertEquals("still advertising while the screen is on", 1, shadowOf(adapter.getBluetoothLeAdvertiser()).getAdvertisementRequestCount());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor("advertising stopped", () -> shadowOf(adapter.getBluetoothLeAdvertiser()).getAdvertisementRequestCount() == 0);
    }
}
