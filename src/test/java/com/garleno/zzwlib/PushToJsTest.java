/*
 * Robolectric tests of the routes by which pushes reach JS listeners registered through
 * addPushListener, and of the shape JS receives. A Honor pass-through message that arrives before
 * any subscription is cached and replayed; a vivo notification is wrapped under JMessageExtra;
 * PushMsgIml broadcasts arrive as {extras: msg}; a call push arrives late and with a held wake
 * lock. Further cases check that getRegisterId reports the vendor picked by the manufacturer, and
 * what a clicked vivo notification opens. Before each test the privacy consent flag is written
 * into the SDK preferences; afterwards PushHelper's static state and AppProcess are reset.
 */
package com.garleno.zzwlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.alibaba.fastjson.JSONObject;
import com.garleno.smarthouse.AppProcess;
import com.garleno.smarthouse.MyPandoraEntry;
import com.garleno.smarthouse.SmarthouseApplication;
import com.garleno.zzwlib.push.PushMsgIml;
import com.garleno.zzwlib.push.core.MixPushClient;
import com.garleno.zzwlib.push.core.MixPushMessage;
import com.garleno.zzwlib.push.honor.HonorPushMessageService;
import com.garleno.zzwlib.push.vivo.PushMessageReceiverImpl;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.vivo.push.model.UPSNotificationMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.concurrent.BlockingQueue;

import io.dcloud.feature.internal.sdk.SDK;

@RunWith(RobolectricTestRunner.class)
public class PushToJsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void consent() {
        // commit() writes the flag synchronously, so it is set before the test calls initPrivacy.
        app.getSharedPreferences(SDK.PREFS, Context.MODE_PRIVATE).edit().putBoolean(SDK.KEY_AGREE, true).commit();
    }

    @After
    public void tearDown() throws Exception {
        JsSide.resetPush();
        AppProcess.reset();
    }

    @Test
    public void pushMessagesReachJsAsTheCodeShapesThem() throws Exception {
        SmarthouseApplication.initPrivacy();
        // A Honor data (pass-through) message comes before JS subscribed: it is kept.
        HonorPushDataMsg data = new HonorPushDataMsg();
        data.setData("{\"a\":\"notice\",\"i\":\"7\"}");
        // The service is created and its onMessageReceived is called directly, the way the Honor
        // SDK would deliver the message.
        Robolectric.buildService(HonorPushMessageService.class).create().get().onMessageReceived(data);

        JsSide js = new JsSide();
        BlockingQueue<Object> events = js.call("addPushListener", "{\"eventName\":\"CustomMessageEvent\"}");
        // Replayed from the cache after the subscription, which can take about 1 s, so the wait is
        // 3 s; the data sits under "android".
        JSONObject replayed = JsSide.json(JsSide.await(events, 3000));
        assertEquals("7", replayed.getJSONObject("android").getString("i"));

        // A vendor notification: the payload is wrapped as JMessageExtra.extras.
        MixPushMessage notification = new MixPushMessage();
        notification.setPlatform("vivo");
        notification.setPayload("{\"a\":\"bill\",\"i\":\"8\"}");
        // Delivered through MixPushClient's own push receiver, as a vivo notification.
        MixPushClient.getInstance().getHandler().getPushReceiver().onNotificationMessageArrived(app, notification);
        JSONObject wrapped = JsSide.json(JsSide.await(events, 2000));
        assertEquals("8", wrapped.getJSONObject("extras").getString("i"));
        // The payload appears twice: flat as extras and nested at android.JMessageExtra.extras.
        assertEquals("bill", wrapped.getJSONObject("android").getJSONObject("JMessageExtra").getJSONObject("extras").getString("a"));

        // A PushMsgIml broadcast of an ordinary message: {extras: msg}.
        PushMsgIml.getInstance(app).sendBroadcastExtras("{\"a\":\"door\",\"m\":\"open\",\"i\":\"9\"}");
        assertEquals("9", JsSide.json(JsSide.await(events, 2000)).getJSONObject("extras").getString("i"));

        // A call push wakes the screen and reaches JS 2 s later.
        PushMsgIml.getInstance(app).sendBroadcastExtras("{\"a\":\"call\",\"m\":\"call\",\"i\":\"10\"}");
        long sent = System.currentTimeMillis();
        JSONObject call = JsSide.json(JsSide.await(events, 4000));
        // Timed from after the send; 1900 leaves 100 ms of slack below the 2 s delay.
        assertTrue(System.currentTimeMillis() - sent >= 1900);
        assertEquals("call", call.getJSONObject("extras").getString("a"));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertNotNull(lock);
        // The lock taken for the call push is still held once JS has the event.
        assertTrue(lock.isHeld());
    }

    @Test
    public void registerIdOfTheChosenVendorComesBack() throws Exception {
        // The manufacturer decides which vendor's registration is used.
        ShadowBuild.setManufacturer("vivo");
        SmarthouseApplication.initPrivacy();
        JsSide js = new JsSide();
        // Registration can be slow, so the wait is up to 12 s; any non-empty regId passes.
        JSONObject token = JsSide.json(JsSide.await(js.call("getRegisterId", "{}"), 12000));
        assertEquals("vivo", token.getString("platform"));
        assertTrue(token.getString("regId").length() > 0);
    }

    @Test
    public void aClickedVendorNotificationOpensTheAppUnlessItCarriesAUrl() {
        SmarthouseApplication.initPrivacy();
        PushMessageReceiverImpl vivo = new PushMessageReceiverImpl();
        UPSNotificationMessage bill = new UPSNotificationMessage();
        bill.setSkipContent("{\"a\":\"bill\",\"i\":\"11\"}");
        vivo.onNotificationMessageClicked(app, bill);
        Intent open = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(MyPandoraEntry.class.getName(), open.getComponent().getClassName());

        UPSNotificationMessage link = new UPSNotificationMessage();
        link.setSkipContent("{\"url\":\"https://news.example/1\"}");
        vivo.onNotificationMessageClicked(app, link);
        // A skip content with a url starts no activity at all.
        assertNull(shadowOf((Application) app).getNextStartedActivity());

        // An empty skip content is a notification without a url: it opens the app.
        UPSNotificationMessage empty = new UPSNotificationMessage();
        empty.setSkipContent("");
        vivo.onNotificationMessageClicked(app, empty);
        Intent opened = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(MyPandoraEntry.class.getName(), opened.getComponent().getClassName());
    }
}
