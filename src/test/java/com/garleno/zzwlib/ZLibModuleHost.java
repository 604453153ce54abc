/*
 * Runs the module end to end as the web app would and prints each call and every callback answer
 * instead of asserting. settle keeps idling the main looper in 50 ms steps for a given time, so
 * posted work and push traffic can arrive between calls. The order matters: push is started and
 * given time to connect before the server publishes, Bluetooth is disabled before its status is
 * read, and push is stopped before its state is checked again. The local ZPushServer is always
 * closed at the end, even when a call throws.
 */
package com.garleno.zzwlib;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.garleno.smarthouse.MyPandoraEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.feature.uniapp.UniSDKEngine;
import standin.ZPushServer;

/**
 * The host's part for ZLibModule (README "Areas"), not part of `mvn test`:
 *   mvn -B test -Dtest=ZLibModuleHost
 * Opens the web-app activity, gets the module as uni.requireNativePlugin("ZLibModule") does and
 * calls its methods with an options object and a callback, as the web app would, against the
 * ZPush server stand-in; prints every answer the JS side gets.
 */
@RunWith(RobolectricTestRunner.class)
public class ZLibModuleHost {

    /**
     * Set once in host; call needs it set first.
     */
    private UniSDKEngine.NativePlugin zlib;

    private void call(String method, String options) {
        System.out.println("JS -> zlib." + method + "(" + options + ")");
        // The options string becomes a JSONObject as the JS side would send it, and the callback
        // prints each answer with its method name.
        zlib.call(method, JSONObject.parseObject(options), data -> System.out.println("   <- " + method + ": " + data));
    }

    private static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void host() throws Exception {
        ZPushServer server = new ZPushServer();
        try {
            MyPandoraEntryActivity web = Robolectric.buildActivity(MyPandoraEntryActivity.class).setup().get();
            // The plugin is bound to the activity's SDK instance, so the activity must be set up
            // first.
            zlib = UniSDKEngine.requireNativePlugin(web.getUniSDKInstance(), "ZLibModule");

            call("addPushListener", "{\"eventName\":\"CustomMessageEvent\"}");
            call("getRegisterId", "{}");
            call("startZPush", "{\"server\":\"" + server.host() + "\",\"port\":" + server.port()
                    + ",\"alias\":\"u100\",\"topics\":[\"community-1\"]}");
            // Gives the client time to connect and subscribe before the server publishes.
            settle(1500);
            System.out.println("ZPush server publishes to topic community-1");
            server.publish("community-1", JSONObject.parseObject("{\"ex\":{\"a\":\"notice\",\"i\":\"n1\"},\"c\":\"Water off 9-11\"}"));
            settle(1000);
            call("isZPushStart", "{}");

            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
            call("bluetoothStatus", "{}");
            call("bluetoothOperate", "{\"action\":true}");
            call("bluetoothStatus", "{}");
            call("sendBLEData", "{\"type\":1,\"phone\":\"13800000000\",\"communityId\":\"c-1\",\"buildNum\":\"12\",\"doorId\":\"0A1B2C3D\"}");

            call("saveLoginToken", "{\"token\":\"user-7f3a\"}");
            call("setKeepLive", "{\"enable\":true}");
            call("jumpKingdeeProperty", "{\"url\":\"https://property.example/home\",\"title\":\"Property\"}");
            // The intent jumpKingdeeProperty started from the web-app activity; if none was
            // started, the next line throws.
            Intent page = shadowOf(web).getNextStartedActivity();
            System.out.println("   opened " + page.getComponent().getShortClassName() + " " + page.getExtras());
            call("stopZPush", "{}");
            settle(500);
            call("isZPushStart", "{}");
            settle(500);
        } finally {
            server.close();
        }
    }
}
