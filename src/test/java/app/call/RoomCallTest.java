/*
 * Runs calls against a local CallRoomServer and a DoorUnit that joins ROOM as the far end. setUp
 * points the "smarthouse.call" system property at the server and binds the service; tearDown stops
 * the server and clears the property. startRoomCall starts the calling side and waits until both
 * the fixture and the door are in the call, and most tests build on it. The tests check the relay
 * log, heartbeats sent through the private heartbeatTask field, open-door messages, hang-up and
 * release, room refusals, media controls and room request errors. Each outcome is read from the
 * fixture's states, closes and errors lists.
 */
package app.call;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.media.AudioManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import garleno.audio.WebSocketRtcClient;
import garleno.call.CallState;
import standin.CallRoomServer;
import standin.DoorUnit;

import static app.call.CallFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RoomCallTest {
    private static final String ROOM = "2-0001-8889";
    private CallRoomServer server;
    private DoorUnit door;
    private CallFixture call;

    @Before
    public void setUp() throws Exception {
        server = new CallRoomServer();
        // The property is set before the door and the fixture are created, so every call started
        // in the test is aimed at this server.
        System.setProperty("smarthouse.call", server.host());
        door = new DoorUnit(server, ROOM);
        CallFixture.bindService(RuntimeEnvironment.getApplication());
        call = new CallFixture();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("smarthouse.call");
    }

    /**
     * Waits on both sides: the test goes on only once the fixture has CALL_BEGIN and the door
     * reports being in the call.
     */
    private CallController startRoomCall() throws Exception {
        CallController controller = (CallController) call.start(call.roomCall(ROOM, true));
        waitFor("call begin", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return call.states.contains(CallState.CALL_BEGIN) && door.inCall();
            }
        });
        return controller;
    }

    @Test
    public void roomCallConnectsThroughRelayWithHeartbeat() throws Exception {
        CallController controller = startRoomCall();
        assertEquals(Arrays.asList(CallState.CALL_WAITING, CallState.CALL_BEGIN), call.states);
        int opens = 0;
        // Each relay log line is JSON. Lines whose "t" is "open" are counted, and each of them
        // must name a room ending in ROOM.
        for (String line : server.relayLog()) {
            JSONObject json = new JSONObject(line);
            if ("open".equals(json.optString("t"))) {
                opens++;
                assertTrue(json.getString("r").endsWith(ROOM));
            }
        }
        // Exactly two opens must be logged, and the door must have received both an answer and a
        // candidate.
        assertEquals(2, opens);
        String door = this.door.messages().toString();
        assertTrue(door, door.contains("\"type\":\"answer\"") && door.contains("\"type\":\"candidate\""));

        // The heartbeat task is private to the client. Reading it and calling run directly sends
        // one heartbeat now instead of waiting for its timer.
        Field field = controller.appRtcClient.getClass().getDeclaredField("heartbeatTask");
        field.setAccessible(true);
        final TimerTask heartbeat = (TimerTask) field.get(controller.appRtcClient);
        heartbeat.run();
        waitFor("heartbeat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A heartbeat arrives at the door as the exact message {"type":"hi"}.
                return RoomCallTest.this.door.messages().contains("{\"type\":\"hi\"}");
            }
        });
        controller.disconnect();
    }

    @Test
    public void heartbeatRestartsWhenTheSocketOpensAgain() throws Exception {
        CallController controller = startRoomCall();
        WebSocketRtcClient client = (WebSocketRtcClient) controller.appRtcClient;
        // The socket callbacks are called directly to simulate a close and a reopen.
        // TimerTask.cancel returns true only when it stops a task that is still scheduled, so true
        // means onWebSocketOpen scheduled the heartbeat again.
        client.onWebSocketClose();
        client.onWebSocketOpen();
        Field field = WebSocketRtcClient.class.getDeclaredField("heartbeatTask");
        field.setAccessible(true);
        assertTrue("heartbeat scheduled again", ((TimerTask) field.get(client)).cancel());
        controller.disconnect();
    }

    @Test
    public void openDoorReachesDoorUnit() throws Exception {
        CallController controller = startRoomCall();
        // as the call screen opens the door: the JSON form, then the plain word
        controller.sendMessageToOther("{\"type\":\"malimalihome\"}");
        controller.sendMessageToOther("malimalihome");
        waitFor("door opened", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two sends give three openings. The JSON form arrives twice, once over the data
                // channel and once over the relay, as the count below checks; that leaves one
                // opening for the plain word.
                return door.doorOpenings() == 3;
            }
        });
        int json = 0;
        for (String message : door.messages()) {
            if (message.equals("{\"type\":\"malimalihome\"}")) {
                json++;
            }
        }
        assertEquals("over the data channel and the relay", 2, json);
        controller.disconnect();
    }

    @Test
    public void hangUpClosesBothEndsAndReleasesTheCall() throws Exception {
        final CallController controller = startRoomCall();
        // Sending bye is the hang-up. The wait needs one counted close, the door out of the call,
        // and no server links left for ROOM.
        controller.sendMessageToOther("{\"type\":\"bye\"}");
        waitFor("close on both ends", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return call.closes == 1 && !door.inCall() && server.links(ROOM) == 0;
            }
        });
        assertEquals(0, server.members(ROOM));
        controller.disconnect();
        // Calling disconnect after the far side has closed must still release everything. The
        // service state reaches CLOSED, both client references are cleared, and no error is
        // reported.
        waitFor("release", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CallFixture.service.getState() == app.services.SocketState.CLOSED;
            }
        });
        assertNull(controller.peerConnectionClient);
        assertNull(controller.appRtcClient);
        assertTrue(call.errors.isEmpty());
    }

    @Test
    public void roomRepliesNoroomBusyFullReachTheListener() throws Exception {
        CallFixture noRoom = new CallFixture();
        // A room name the server does not know: the call reports CALL_NOROOM alone and leaves no
        // member behind.
        noRoom.start(noRoom.roomCall("9-0009-0009", false));
        startRoomCall();
        CallFixture busy = new CallFixture();
        // A second initiator into the occupied ROOM reports CALL_WAITING and then CAll_BUSY, which
        // is why the wait needs two states.
        busy.start(busy.roomCall(ROOM, true));
        CallFixture full = new CallFixture();
        // A second non-initiator into ROOM is refused with CALL_IS_FULL alone.
        full.start(full.roomCall(ROOM, false));
        waitFor("room replies", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !noRoom.states.isEmpty() && busy.states.size() == 2 && !full.states.isEmpty();
            }
        });
        assertEquals(Arrays.asList(CallState.CALL_NOROOM), noRoom.states);
        assertEquals(Arrays.asList(CallState.CALL_WAITING, CallState.CAll_BUSY), busy.states);
        assertEquals(Arrays.asList(CallState.CALL_IS_FULL), full.states);
        assertEquals(0, server.members("9-0009-0009"));
        // Only the first call's two links and two members remain, so neither refused call kept a
        // link or joined.
        assertEquals("the refused calls left nothing open", 2, server.links(ROOM));
        assertEquals(2, server.members(ROOM));
    }

    @Test
    public void muteSwitchCameraAndVolumeDuringCall() throws Exception {
        CallController controller = startRoomCall();
        // hearsCaller tracks the caller's audio at the door: setAudioEnable(false) must turn it
        // off and setAudioEnable(true) must turn it back on.
        assertTrue(door.hearsCaller());
        controller.setAudioEnable(false);
        waitFor("mute", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !door.hearsCaller();
            }
        });
        controller.setAudioEnable(true);
        waitFor("unmute", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return door.hearsCaller();
            }
        });

        // the call starts on the front camera; the door sees the back one, then the front again
        controller.switchCamera();
        // The door's frame rotation tells the cameras apart: 90 after the first switch and 270
        // after the second.
        waitFor("back camera", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return door.callerFrame() != null && door.callerFrame().getRotation() == 90;
            }
        });
        controller.switchCamera();
        waitFor("front camera", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return door.callerFrame().getRotation() == 270;
            }
        });

        // The voice call stream is set to 3 so the steps can be checked as exact values. One
        // lowAudio gives 2, and two raiseAudio calls then give 4, so each call moves the volume by
        // one step.
        AudioManager audio = (AudioManager) call.activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0);
        int volume = 3;
        controller.lowAudio();
        assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        controller.raiseAudio();
        controller.raiseAudio();
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertFalse(call.states.contains(CallState.CALL_NOROOM));
        controller.disconnect();
    }

    @Test
    public void roomRequestErrorsReachTheListener() throws Exception {
        // the call host names this side the initiator while the caller joins: reported as no room
        final CallFixture mismatch = new CallFixture();
        // setDelaultRoomUri replaces the room URI the fixture would otherwise use, here with one
        // on the same server for room 2-0001-8891. The wait ends once CALL_NOROOM is reported.
        mismatch.start(mismatch.roomCall("2-0001-8891", false).setDelaultRoomUri(android.net.Uri.parse(
                "http://" + server.host() + "2-0001-8891/0/android7777")));
        waitFor("initiator mismatch", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mismatch.states.contains(CallState.CALL_NOROOM);
            }
        });
        // the call host cannot be reached: a channel error (2)
        server.stop();
        // With the server stopped, this call's room request cannot be answered.
        final CallFixture unreachable = new CallFixture();
        unreachable.start(unreachable.roomCall("2-0001-8890", true));
        waitFor("room error", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !unreachable.errors.isEmpty();
            }
        });
        // The unreachable call reports CALL_WAITING and then error code 2, with no further state.
        assertEquals(Arrays.asList(2), unreachable.errors);
        assertEquals(Arrays.asList(CallState.CALL_WAITING), unreachable.states);
    }
}
