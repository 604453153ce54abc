package com.garleno.zzwlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.garleno.smarthouse.AppProcess;
import com.garleno.zzwlib.push.zpush.ZPushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.function.BooleanSupplier;

import standin.ZPushServer;

@RunWith(RobolectricTestRunner.class)
public class ZPushTest {
    private ZPushServer server;
    private JsSide js;

    @Before
    public void setUp() throws Exception {
        server = new ZPushServer();
        js = new JsSide();
    }

    @After
    public void tearDown() throws Exception {
        js.call("stopZPush", "{}");
        server.close();
        JsSide.resetPush();
        AppProcess.reset();
    }

    private void startZPush() {
        js.call("startZPush", "{\"server\":\"" + server.host() + "\",\"port\":" + server.port()
                + ",\"alias\":\"u100\",\"topics\":[\"community-1\"]}");
    }

    private static boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void jsConfiguresZPushWhichPassesItsMessagesOnUntilStopped() throws Exception {
        BlockingQueue<Object> events = js.call("addPushListener", "{}");
        startZPush();
        assertTrue(waitFor(() -> server.isOnline("u100") && server.topicsOf("u100").contains("community-1"), 5000));

        long mid = server.publish("community-1", JSONObject.parseObject("{\"ex\":{\"a\":\"notice\",\"i\":\"z1\"},\"c\":\"hello\"}"));
        JSONObject event = JsSide.json(JsSide.await(events, 3000));
        assertEquals("z1", event.getJSONObject("extras").getString("i"));
        assertEquals("hello", event.getString("content"));
        assertTrue(waitFor(() -> !server.pending("u100").contains(mid), 3000));
        assertTrue(JsSide.json(JsSide.await(js.call("isZPushStart", "{}"), 1000)).getBooleanValue("start"));

        js.call("stopZPush", "{}");
        assertTrue(waitFor(() -> !server.isOnline("u100"), 3000));
        assertFalse(JsSide.json(JsSide.await(js.call("isZPushStart", "{}"), 1000)).getBooleanValue("start"));
    }

    @Test
    public void aDroppedConnectionReconnectsAfterTheFirstBackOffStep() throws Exception {
        startZPush();
        assertTrue(waitFor(() -> server.isOnline("u100"), 5000));
        server.dropConnections();
        // The client finds the link gone when it next writes.
        js.call("queryZPushTopics", "{}");
        long dropped = System.currentTimeMillis();
        js.call("queryZPushTopics", "{}");
        assertTrue(waitFor(() -> server.acceptedCount() == 2, 6000));
        assertTrue(System.currentTimeMillis() - dropped >= 900);
        assertTrue(ZPushClient.getInstance().isStart());
    }
}
