package com.torrovia.doorbellphone.service;

import android.content.Intent;
import android.os.Looper;

import com.torrovia.doorbellphone.apprtc.CallActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.atomic.AtomicBoolean;

import garleno.socket.ConnectCallback;
import garleno.socket.SocketClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallWakeServiceTest {

    @Test
    public void callCellOnTheSocketOpensTheCallScreen() throws Exception {
        Robolectric.buildService(CallWakeService.class).create();
        // a phone on the LAN reaches this one's socket (port 12345) and calls it
        SocketClient.initIpAddress("127.0.0.1");
        final AtomicBoolean linked = new AtomicBoolean();
        SocketClient.getInstant().connectServer(new ConnectCallback() {
            @Override
            public void onRusultCallBack(boolean b) {
                linked.set(b);
            }

            @Override
            public void onConnectToCall(boolean b) {
            }
        });
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 10000;
        boolean sent = false;
        while (app.peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            if (linked.get() && !sent) {
                SocketClient.getInstant().sendMsg(new JSONObject("{\"type\":\"p2p\",\"code\":\"callCell\"}"));
                sent = true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent call = app.getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getBooleanExtra("p2pdirect", false));
        assertFalse(call.getBooleanExtra("initer", true));
        assertEquals("2-0001-8889", call.getStringExtra("org.appspot.apprtc.ROOMID"));
        SocketClient.getInstant().closeSocketChannel();
    }
}
