package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.ParcelUuid;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

import com.garleno.zzwlib.robolectric.ShadowLeAdvertiserRequests;
import com.garleno.zzwlib.util.SM3;
import com.tencent.mmkv.MMKV;
import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.apprtc.CallActivity;
import com.torrovia.doorbellphone.receiver.ScreenReceiver;
import com.torrovia.doorbellphone.service.CustomJPushService;
import com.torrovia.doorbellphone.service.KeepLiveService;
import com.torrovia.doorbellphone.service.UnCallReceiver;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.BleSender;
import com.torrovia.doorbellphone.util.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;

/** The JPush service, the wake-up receiver with the keep-alive service, UnCallReceiver, ScreenReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {
    private Session session;
    private Application app;
    /**
     * Set only by the advert test; in the other tests it stays null and Session.stop skips null
     * controllers.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // a main screen left alive would keep the tab fragments (singletons) for the next tests
        session.stop(main);
    }

    @Test
    public void wakeStartsKeepAliveUnlessSwitchedOffAndUncallPausesPush() {
        // Package set to the app so the broadcast reaches its own wake receiver; code 1 is the
        // extra the receiver is given.
        Intent wake = new Intent("cn.jpush.android.intent.WakedReceiver").setPackage(app.getPackageName()).putExtra("code", 1);
        Session.sendBroadcast(app, wake);
        Session.idleFor(10);
        // getNextStartedService takes the start off the shadow's queue, so the later null check
        // sees only starts made after the switch is turned off.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KeepLiveService.class.getName(), started.getComponent().getClassName());
        // Created and started by hand from the recorded intent, because the shadow only records
        // the start; flags 0 and start id 1.
        ServiceController<KeepLiveService> service = Robolectric.buildService(KeepLiveService.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // A foreground notification without a stopSelf means the service stays running in
        // foreground.
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        // Destroyed so this service does not linger into the rest of the test.
        service.destroy();

        // the "keep alive" switch of ActivityDellRemind off
        MMKV.mmkvWithID("zzw", MMKV.MULTI_PROCESS_MODE).encode("keep_live", false);
        // Same wake intent once the keep_live flag is false in the shared MMKV store: no service
        // may start.
        Session.sendBroadcast(app, wake);
        Session.idleFor(10);
        assertNull(shadowOf(app).getNextStartedService());

        // The receiver is called directly with these two actions; after the first push must read
        // as stopped, after the second as running again.
        new UnCallReceiver().onReceive(app, new Intent("1001"));
        assertTrue(JPushInterface.isPushStopped(app));
        new UnCallReceiver().onReceive(app, new Intent("1002"));
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    public void jpushServiceHandsItsCallbacksToTheApp() {
        // The push setup must have finished before the service is built.
        PushManager.getInstance().reInitPush();
        Session.waitFor(() -> PushManager.getInstance().pushHasSet());
        CustomJPushService service = Robolectric.buildService(CustomJPushService.class).create().get();
        assertEquals("jpushrecvs", shadowOf(service).getLastForegroundNotification().getChannelId());

        // The registration id lands in the "x" preference store under RegistrationID.
        service.onRegister(app, "reg-7");
        assertEquals("reg-7", AppUtils.ReadSharedPerference("x", "RegistrationID"));
        CustomMessage message = new CustomMessage();
        // The extra is JSON whose p2 field is itself a JSON string, so its quotes are escaped
        // twice: once for JSON, once for Java.
        message.extra = "{\"a\":\"call\",\"m\":\"call\",\"p\":\"2-0001-0101\",\"i\":\"77\","
                + "\"p2\":\"{\\\"callname\\\":\\\"Gate\\\",\\\"calltype\\\":\\\"1\\\",\\\"callid\\\":\\\"door-1\\\"}\"}";
        service.onMessage(app, message);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("http://call.example/2-0001-0101/1/ios77", call.getDataString());
    }

    @Test
    public void screenReceiverAdvertisesTheDoorPasswordAndFollowsTheScreen() {
        // BLE feature and an enabled adapter, without which no advert would be requested.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // ALL_REQUESTS is static and outlives tests, so earlier adverts are dropped before
        // counting.
        ShadowLeAdvertiserRequests.ALL_REQUESTS.clear();
        // Kept in the field so tearDown closes the main screen after the session settles.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // A live view of the static list; the waits below see requests as they are added.
        List<AdvertiseData[]> requests = ShadowLeAdvertiserRequests.ALL_REQUESTS;

        // a request that does not carry the app's key is refused
        app.sendBroadcast(new Intent(BleSender.ACTION).putExtra("verift_key", "forged"));
        Session.idleFor(300);
        // No request may carry data under manufacturer id 23127 after the forged key.
        assertTrue(requests.stream().noneMatch(r -> r[0].getManufacturerSpecificData().get(23127) != null));

        BleSender.sendBle(null);
        Session.waitFor(() -> requests.stream().anyMatch(r -> r[0].getManufacturerSpecificData().get(23127) != null));
        // Each request is an array: element 0 carries the password and service data, element 1 the
        // encoded phone.
        AdvertiseData[] first = requests.stream().filter(r -> r[0].getManufacturerSpecificData().get(23127) != null).findFirst().get();
        byte[] password = first[0].getManufacturerSpecificData().get(23127);
        // Login stored community-1 and build number 01, so the password merges the SM3 keys for
        // the community alone and for build 01.
        assertEquals(AppUtils.mergePsw(SM3.getNowKey("community-1", "", "", 3), SM3.getNowKey("community-1", "01", "", 3)), new String(password));
        assertArrayEquals(password, first[0].getServiceData().get(ParcelUuid.fromString("0000aaaa-0000-1000-8000-00805f9b34fb")));
        assertTrue(first[0].getServiceUuids().contains(ParcelUuid.fromString("00000001-0000-1000-8000-00805f9b34fb")));
        // The owner's phone as encodePhone turns it into bytes, under manufacturer id 31351.
        assertArrayEquals(new ScreenReceiver().encodePhone(standin.BackendServer.OWNER_PHONE), first[1].getManufacturerSpecificData().get(31351));

        // shake-to-open: on while the screen is on, a shake asks for the advertising again
        AppUtils.SharedPerferencesCreat("app", "yaoyiyao_open", "1");
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // Without an accelerometer there would be nothing for the receiver to listen to on screen
        // on.
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        screen(Intent.ACTION_SCREEN_ON);
        assertEquals(1, shadowSensors.getListeners().size());
        // The shake must replace this random value; comparing before and after proves the shake
        // was handled.
        String keyBefore = AppUtils.ReadSharedPerference("app", "ble_broadcast_random");
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A reading of 25 on x beside 9.8 on z is the shake this test sends.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 0f, 9.8f}).build());
        assertFalse(keyBefore.equals(AppUtils.ReadSharedPerference("app", "ble_broadcast_random")));
        // the shake's advert, then each door advert's time advert (6 s later): their threads end in this test
        Session.waitFor(() -> requests.stream().filter(r -> r[0].getManufacturerSpecificData().get(23127) != null).count() == 2
                && requests.stream().filter(r -> r[0].getManufacturerSpecificData().get(21577) != null).count() >= 2);
        // Screen off must remove the shake listener again.
        screen(Intent.ACTION_SCREEN_OFF);
        assertTrue(shadowSensors.getListeners().isEmpty());
    }

    /** The system hands the screen broadcast to the receivers registered for it (apps cannot send it). */
    private void screen(String action) {
        // Counts the registered receivers whose filter has the action, each given a new intent
        // directly.
        int delivered = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(action)) {
                w.getBroadcastReceiver().onReceive(app, new Intent(action));
                delivered++;
            }
        }
        // Exactly one receiver must take each screen event; none or two would fail here.
        assertEquals(1, delivered);
    }
}
