/*
 * Tests the ZPush client against a local ZPushServer, driven through JsSide as the web app would
 * drive it. Cases: start, delivery and acknowledgement, stop, an apostrophe in the text,
 * reconnecting after a drop, noticing a connection the server closed, and an overlong message.
 * Each test gets a new server and JsSide in setUp. Because the client is process-wide, setUp waits
 * out any pending reconnect, and tearDown stops push before closing the server and resetting
 * shared state. waitFor polls a condition every 20 ms and checks it once more after the deadline.
 */
package com.garleno.zzwlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.garleno.smarthouse.AppProcess;
import com.garleno.zzwlib.push.zpush.ZPushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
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
        // a reconnect that an earlier test set off holds back any other for 10 s more
        assertTrue(waitFor(() -> !(Boolean) ReflectionHelpers.getStaticField(ZPushClient.class, "doingReConnect"), 20000));
    }

    @After
    public void tearDown() throws Exception {
        js.call("stopZPush", "{}");
        server.close();
        // Clears JsSide's push state so the next test's listener is not mixed with this one.
        JsSide.resetPush();
        AppProcess.reset();
    }

    /**
     * Alias u100 and topic community-1 are what the tests then wait for on the server.
     */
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
        // Publishing before the subscription reaches the server would lose the message, so the
        // test waits up to 5 s for both.
        assertTrue(waitFor(() -> server.isOnline("u100") && server.topicsOf("u100").contains("community-1"), 5000));

        // publish returns the message id, which is used below to see whether the client
        // acknowledged it.
        long mid = server.publish("community-1", JSONObject.parseObject("{\"ex\":{\"a\":\"notice\",\"i\":\"z1\"},\"c\":\"hello\"}"));
        JSONObject event = JsSide.json(JsSide.await(events, 3000));
        assertEquals("z1", event.getJSONObject("extras").getString("i"));
        assertEquals("hello", event.getString("content"));
        // The id leaves the server's pending list only once the client acknowledges it.
        assertTrue(waitFor(() -> !server.pending("u100").contains(mid), 3000));
        assertTrue(JsSide.json(JsSide.await(js.call("isZPushStart", "{}"), 1000)).getBooleanValue("start"));

        js.call("stopZPush", "{}");
        // After stop, the server must see the client go offline within 3 s, and isZPushStart must
        // report false.
        assertTrue(waitFor(() -> !server.isOnline("u100"), 3000));
        assertFalse(JsSide.json(JsSide.await(js.call("isZPushStart", "{}"), 1000)).getBooleanValue("start"));
    }

    @Test
    public void aMessageWithAnApostropheInItsTextArrivesAndIsAcknowledged() throws Exception {
        BlockingQueue<Object> events = js.call("addPushListener", "{}");
        startZPush();
        assertTrue(waitFor(() -> server.isOnline("u100") && server.topicsOf("u100").contains("community-1"), 5000));

        long mid = server.publish("community-1", JSONObject.parseObject("{\"c\":\"the parcel's at the gate\"}"));
        Object event = JsSide.await(events, 3000);
        assertNotNull("the message never reached JS", event);
        // The text, apostrophe included, must arrive unchanged.
        assertEquals("the parcel's at the gate", JsSide.json(event).getString("content"));
        assertTrue(waitFor(() -> !server.pending("u100").contains(mid), 3000));
    }

    @Test
    public void aDroppedConnectionReconnectsAfterTheFirstBackOffStep() throws Exception {
        startZPush();
        assertTrue(waitFor(() -> server.isOnline("u100"), 5000));
        server.dropConnections();
        long dropped = System.currentTimeMillis();
        // The client finds the link gone when it next writes (here: JS asks for the topics).
        while (server.acceptedCount() < 2 && System.currentTimeMillis() - dropped < 6000) {
            // Each query makes the client write, which is how it notices the dropped link; this
            // repeats every 100 ms for up to 6 s.
            js.call("queryZPushTopics", "{}");
            Thread.sleep(100);
        }
        // A second accepted connection means the client reconnected.
        assertEquals(2, server.acceptedCount());
        // At least 1000 ms must pass between the drop and the reconnect, which is the first
        // back-off step.
        assertTrue(System.currentTimeMillis() - dropped >= 1000);
        // After reconnecting, the client still counts as started.
        assertTrue(ZPushClient.getInstance().isStart());
    }

    @Test
    public void aConnectionTheServerClosesIsFoundWithNothingToSend() throws Exception {
        // A plain socket with no push protocol, bound to an ephemeral loopback port. The 6000 ms
        // accept timeout makes the test fail with an exception if the client never reconnects.
        try (ServerSocket plain = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            plain.setSoTimeout(6000);
            js.call("startZPush", "{\"server\":\"127.0.0.1\",\"port\":" + plain.getLocalPort() + ",\"alias\":\"u100\"}");
            // The client's first connection.
            try (Socket first = plain.accept()) {
                first.shutdownOutput(); // the server ends its side; the client has nothing more to send
                plain.accept().close(); // the client connects again
            }
        }
    }

    @Test
    public void aMessageLongerThanTheReceiveBufferIsDroppedAndTheNextOneStillArrives() throws Exception {
        BlockingQueue<Object> events = js.call("addPushListener", "{}");
        startZPush();
        assertTrue(waitFor(() -> server.isOnline("u100") && server.topicsOf("u100").contains("community-1"), 5000));

        // one line longer than the client's 8 KB buffer, then a small message
        char[] content = new char[9000];
        Arrays.fill(content, 'x');
        JSONObject big = new JSONObject();
        big.put("c", new String(content));
        JSONObject small = JSONObject.parseObject("{\"ex\":{\"a\":\"notice\",\"i\":\"z2\"},\"c\":\"after\"}");
        // The oversized message goes first, so the small one only arrives if the client gets past
        // the long line.
        server.publish("community-1", big);
        server.publish("community-1", small);
        Object event = JsSide.await(events, 3000);
        assertNotNull("the message after the long one never reached JS", event);
        // The first event must be the small message; the long one is not delivered.
        assertEquals("after", JsSide.json(event).getString("content"));
    }
}
