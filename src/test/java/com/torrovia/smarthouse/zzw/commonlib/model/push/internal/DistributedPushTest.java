/*
 * Runs the ZZWPush client end to end under Robolectric against a local DistributedPushServer whose
 * address is passed in a system property. Robolectric neither creates started services nor answers
 * bindService by itself. For that reason setUp registers the service's binder for binding, and
 * androidStartsPushService creates and starts the same service once ZZWPush has asked for it. The
 * tests then check the server's view of aliases, topics and stored messages, and the broadcasts
 * the app sent. They cover start, subscribe, publish, pull, reconnect after dropped connections
 * and stop, the demo activity's buttons, and the refusal codes.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garleno.distributedpush.activity.DistributedPushActivity;
import com.garleno.distributedpush.api.ZZWPush;
import com.garleno.distributedpush.push.PushResult;
import com.garleno.distributedpush.service.ZZWPushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import standin.DistributedPushServer;

@RunWith(RobolectricTestRunner.class)
public class DistributedPushTest {
    /**
     * Fresh for each test and closed in tearDown.
     */
    DistributedPushServer server;
    Application app;
    /**
     * Controller of the single service instance: its binder answers binds, and
     * androidStartsPushService later runs onCreate and onStartCommand on this same object.
     */
    ServiceController<ZZWPushService> service;
    /**
     * Original thread name, restored in tearDown.
     */
    String threadName;

    @Before
    public void setUp() throws Exception {
        // ZZWPush tells the main thread by its Android name
        threadName = Thread.currentThread().getName();
        Thread.currentThread().setName("main");
        server = new DistributedPushServer();
        // The client takes the server address from this property, so it is set before init and
        // cleared in tearDown.
        System.setProperty(DistributedPushServer.PROPERTY, server.address());
        app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ZZWPushService.class);
        service = Robolectric.buildService(ZZWPushService.class, intent);
        // Android's part: binding ZZWPushService hands over its binder; unbinding does not call
        // onServiceDisconnected (on Android only a lost process does)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // service.get() makes the service object without calling onCreate; the binder from its
        // onBind is what any bindService to this component receives.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZZWPushService.class),
                service.get().onBind(intent));
        ZZWPush.init(app, null);
    }

    @After
    public void tearDown() throws Exception {
        // stop runs only if push is still started, since some tests already end with it stopped.
        if (ZZWPush.isStart()) {
            ZZWPush.stop();
        }
        server.close();
        System.clearProperty(DistributedPushServer.PROPERTY);
        Thread.currentThread().setName(threadName);
    }

    /**
     * Polls the condition, idling the main looper between checks so posted callbacks and
     * broadcasts run, and sleeping 20 ms so the server and client threads can work; 10_000_000_000
     * ns gives a 10-second limit.
     */
    static void waitFor(String what, Callable<Boolean> cond) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!cond.call()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Android's part: ZZWPush starts the service in the foreground, Android creates it before the
     * bound connection arrives. */
    void androidStartsPushService() throws Exception {
        // Unlike waitFor, this runs one main-looper task at a time, so the service is created
        // right after its start request and before later posted work such as the bound connection.
        long end = System.nanoTime() + 10_000_000_000L;
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) == null) {
            assertTrue("service start", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(ZZWPushService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        service.create().startCommand(0, 1);
    }

    /**
     * Collects the payload of every push-arrive broadcast sent so far, in send order; earlier
     * broadcasts stay in the list, so sizes count arrivals across the whole test.
     */
    List<String> arrived() {
        List<String> msgs = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.garleno.push.push_arrive".equals(intent.getAction())) {
                msgs.add(intent.getStringExtra("key_push_arrive"));
            }
        }
        return msgs;
    }

    /**
     * True once any broadcast with this action has been sent in the test; nothing is cleared, so
     * it cannot tell a second event from the first.
     */
    boolean broadcastSent(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pushStartsWithAliasAndTopics_receivesPullsPublishesReconnectsStops() throws Exception {
        // Published before any client exists, so the server keeps it for door_1; the later wait
        // for a stored count of 0 shows the client pulled it after starting.
        server.publishToAlias("door_1", "while offline", 60);
        PushOperationImpl push = PushOperationImpl.create();
        push.initPush(app, "door_1", new HashSet<>(Arrays.asList("c_2", "m_2")));
        androidStartsPushService();

        waitFor("alias and topics at the server", () -> server.topicsOf("door_1").equals(new HashSet<>(Arrays.asList("c_2", "m_2"))));
        waitFor("offline messages pulled after the start", () -> server.storedCount("door_1") == 0);
        assertEquals("1", app.getSharedPreferences("third_push_sp", Context.MODE_PRIVATE).getString("hasSetPush", null));

        server.publishToAlias("door_1", "door open", 60);
        waitFor("arrive broadcast", () -> arrived().size() == 1);
        assertTrue(arrived().get(0).contains("door open"));
        // No unacked messages left means the client acknowledged what it received.
        waitFor("ack", () -> server.unackedCount() == 0);

        // No client uses door_2, so the server keeps this message for it.
        push.push2OtherAlais("door_2", "to the other phone");
        waitFor("stored for the offline alias", () -> server.storedCount("door_2") == 1);
        final PushResult[] topicResult = new PushResult[1];
        // The callback writes into a one-element array because a lambda can only capture
        // effectively final variables.
        ZZWPush.pushMsg2Topics(new String[]{"c_2"}, "to topic", 60, result -> topicResult[0] = result);
        waitFor("topic publish answered", () -> topicResult[0] != null);
        assertTrue(topicResult[0].success);
        waitFor("topic message arrives at the subscriber", () -> arrived().size() == 2);
        // The server's alias test subscribes to c_2 without being online, so it gets one stored
        // copy while door_1 receives the message live as the second arrival.
        assertEquals("seeded subscriber of c_2 gets it stored", 1, server.storedCount("test"));

        // After the server drops every connection, the client must broadcast push_break, reconnect
        // by itself, broadcast reconnect_push and have door_1 online again.
        server.dropConnections();
        waitFor("push break", () -> broadcastSent("com.garleno.push.push_break"));
        waitFor("reconnected", () -> broadcastSent("com.garleno.push.reconnect_push") && server.onlineAliases().contains("door_1"));
        server.publishToAlias("door_1", "after reconnect", 60);
        waitFor("arrive after reconnect", () -> arrived().size() == 3);

        // stopPush must both clear door_1's topics at the server and disconnect it.
        push.stopPush(app);
        waitFor("unsubscribed and gone", () -> server.topicsOf("door_1").isEmpty() && !server.onlineAliases().contains("door_1"));
        assertFalse(ZZWPush.isStart());
    }

    /**
     * Depth-first search of the view tree for a Button with exactly this text; returns the first
     * match, or null if none.
     */
    Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void distributedPushActivityButtons() throws Exception {
        ZZWPush.start("phone_1", null);
        androidStartsPushService();
        waitFor("online", () -> server.onlineAliases().contains("phone_1"));
        DistributedPushActivity activity = Robolectric.buildActivity(DistributedPushActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);

        // The start button connects under the alias haha, which the wait checks at the server.
        button(root, "start").performClick();
        waitFor("alias haha", () -> server.onlineAliases().contains("haha"));
        button(root, "topics").performClick();
        waitFor("subscribed", () -> server.topicsOf("haha").equals(new HashSet<>(Arrays.asList("c_2", "m_2"))));
        // getTopics, pullMsg, setFrequency and reconnectPush are only clicked; no effect of theirs
        // is asserted beyond the test carrying on.
        button(root, "getTopics").performClick();
        button(root, "push2Alias").performClick();
        waitFor("own alias gets it, offline alias stores it", () -> arrived().size() == 1 && server.storedCount("test") == 1);
        button(root, "push2Topics").performClick();
        waitFor("topic message arrives", () -> arrived().size() == 2);
        assertTrue(arrived().get(1).contains("我来自安卓客户端"));
        server.publishToAlias("nobody", "x", 60);
        button(root, "pullMsg").performClick();
        button(root, "setFrequency").performClick();
        button(root, "reconnectPush").performClick();
        button(root, "unSubscribe").performClick();
        waitFor("unsubscribed", () -> server.topicsOf("haha").isEmpty());
        button(root, "stopPush").performClick();
        waitFor("disconnected", () -> server.onlineAliases().isEmpty());
        assertFalse(ZZWPush.isStart());
    }

    @Test
    public void refusals_callsBeforeStart_invalidAlias_topicTheServerRefuses() throws Exception {
        final List<PushResult> results = new ArrayList<>();
        // With nothing started the callback has already run by the time pullMsg returns, so
        // results.get(0) is read without waiting.
        ZZWPush.pullMsg(results::add);
        assertEquals(PushResult.CODE.ERROR_NO_SERVICE, results.get(0).errorCode);

        // An alias containing a space is refused through the callback, push stays stopped and no
        // service start is requested.
        ZZWPush.start("no spaces", results::add);
        waitFor("alias refused", () -> results.size() == 2);
        assertEquals(PushResult.CODE.ERROR_ARGUEMENT_ALIAS, results.get(1).errorCode);
        assertFalse(ZZWPush.isStart());
        assertEquals(null, shadowOf(app).getNextStartedService());

        // Results now hold the two refusals, and this start's success becomes the third.
        ZZWPush.start("phone_2", results::add);
        androidStartsPushService();
        waitFor("started", () -> results.size() == 3 && server.onlineAliases().contains("phone_2"));
        assertTrue(results.get(2).success);
        // One bad topic fails the whole call: c_2 is not subscribed either, as the empty topic set
        // shows.
        ZZWPush.subscribe(new String[]{"c_2", "no spaces"}, results::add, null);
        waitFor("topics refused", () -> results.size() == 4);
        assertFalse(results.get(3).success);
        assertEquals(PushResult.CODE.ERROR_ARGUEMENT_TOPICS, results.get(3).errorCode);
        assertTrue(server.topicsOf("phone_2").isEmpty());
    }

    @Test
    public void pullBeforeTheServiceIsBound_isRefusedWithNoService() throws Exception {
        final List<PushResult> results = new ArrayList<>();
        ZZWPush.start("phone_3", results::add);
        // the service connection has not arrived yet: the client is not there
        ZZWPush.pullMsg(results::add);
        // The last result is read, so the check holds whether or not the start has reported
        // anything yet.
        assertEquals(PushResult.CODE.ERROR_NO_SERVICE, results.get(results.size() - 1).errorCode);

        // The service is started afterwards so the test ends with phone_3 online and tearDown can
        // stop it.
        androidStartsPushService();
        waitFor("started", () -> server.onlineAliases().contains("phone_3"));
    }
}
