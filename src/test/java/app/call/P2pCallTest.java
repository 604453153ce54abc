/*
 * Drives two simulated phones through a direct LAN call with no room server. A SocketServer
 * listens on the called side, CallFixture.linkLan connects the two, and a caller and a called
 * CallFixture are started until both report CALL_BEGIN. The first test then writes a garbled line
 * straight into SocketClient's private static channel. It checks that the server's messages show a
 * resendoffer request followed by a resent answer, and that an open-door message is relayed while
 * the call stays up. The second test checks that starting and disconnecting a LAN call adds no
 * thread named "Timer-".
 */
package app.call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import garleno.call.CallState;
import garleno.socket.MessageObserver;
import garleno.socket.SocketClient;
import garleno.socket.SocketServer;

import static app.call.CallFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class P2pCallTest {

    @Test
    public void lanCallExchangesOfferAnswerCandidatesAndResendsWithoutRoomServer() throws Exception {
        CallFixture.bindService(RuntimeEnvironment.getApplication());
        // the called phone listens on the LAN port; the calling phone is pointed at it (its LAN address setting)
        SocketServer.getInstant();
        // linkLan hands back a flag that is set later, so the test reads it inside waitFor and
        // goes on only once the link is up.
        final AtomicBoolean linked = CallFixture.linkLan();
        waitFor("LAN link", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return linked.get();
            }
        });

        final CallFixture caller = new CallFixture();
        // The caller is started and waited on until signalingParams is set before the called side
        // starts. This order is why the two state lists differ in the assertions below.
        final CallController callerCall = (CallController) caller.start(caller.roomCall("2-0001-8889", true).setDelaultP2pdirect(true));
        waitFor("caller ready", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return callerCall.signalingParams != null;
            }
        });
        final CallFixture called = new CallFixture();
        RtcSession calledCall = called.start(called.roomCall("2-0001-8889", false).setDelaultP2pdirect(true));
        waitFor("call begin on both phones", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return caller.states.contains(CallState.CALL_BEGIN) && called.states.contains(CallState.CALL_BEGIN);
            }
        });
        // Only the caller passes through CALL_WAITING; the called phone goes straight to
        // CALL_BEGIN.
        assertEquals(Arrays.asList(CallState.CALL_WAITING, CallState.CALL_BEGIN), caller.states);
        assertEquals(Arrays.asList(CallState.CALL_BEGIN), called.states);

        // a garbled line reaches the called phone: it asks for the answer again, the caller resends it
        final StringBuilder seen = new StringBuilder();
        // From here on every message the LAN server hands to observers is appended to seen, so the
        // assertions below can check their order.
        SocketServer.getInstant().registerObserver(new MessageObserver() {
            @Override
            public void handleMessage(String obj) {
                seen.append(obj);
            }
        });
        // SocketClient keeps its channel in a private static field, so reflection reads it with a
        // null receiver. Raw bytes written to it put a line on the link that the called phone
        // cannot read.
        Field channel = SocketClient.class.getDeclaredField("channel");
        channel.setAccessible(true);
        ((SocketChannel) channel.get(null)).write(ByteBuffer.wrap("garbled".getBytes("UTF-8")));
        waitFor("answer resent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return seen.toString().contains("\"type\":\"answer\"");
            }
        });
        // The resend request has to be the very first thing seen, ahead of the resent answer.
        assertTrue(seen.toString().startsWith("{\"type\":\"resendoffer\"}"));

        // the caller opens the door as the call screen does: the LAN link relays it to the called phone, the call stays up
        callerCall.sendMessageToOther("{\"type\":\"malimalihome\"}");
        waitFor("open door relayed over the LAN link", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return seen.toString().contains("{\"type\":\"malimalihome\"}");
            }
        });
        // A close count of 0 shows that the relayed open-door message did not end the call.
        assertEquals(0, caller.closes);
        callerCall.disconnect();
        calledCall.disconnect();
        // Closes the static client channel so that it does not stay open after this test.
        SocketClient.getInstant().closeSocketChannel();
    }

    @Test
    public void lanCallLeavesNoTimerThreadBehind() throws Exception {
        CallFixture.bindService(RuntimeEnvironment.getApplication());
        // Snapshot of the live threads taken before the call starts, so only threads created
        // afterwards count.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        final CallFixture caller = new CallFixture();
        final CallController call = (CallController) caller.start(caller.roomCall("2-0001-8889", true).setDelaultP2pdirect(true));
        waitFor("caller ready", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return call.signalingParams != null;
            }
        });
        call.disconnect();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its thread "Timer-" plus a number by default. Any such thread
            // missing from the snapshot is a timer the call started and did not end on disconnect.
            assertFalse(thread.getName(), thread.getName().startsWith("Timer-") && !before.contains(thread));
        }
    }
}
