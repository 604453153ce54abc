package app.call;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import garleno.call.CallState;
import standin.CallRoomServer;
import standin.DoorUnit;

import static app.call.CallFixture.waitFor;
import static org.junit.Assert.assertEquals;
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
        for (String line : server.relayLog()) {
            JSONObject json = new JSONObject(line);
            if ("open".equals(json.optString("t"))) {
                opens++;
                assertTrue(json.getString("r").endsWith(ROOM));
            }
        }
        assertEquals(2, opens);
        String door = this.door.messages().toString();
        assertTrue(door, door.contains("\"type\":\"answer\"") && door.contains("\"type\":\"candidate\""));

        Field field = controller.appRtcClient.getClass().getDeclaredField("heartbeatTask");
        field.setAccessible(true);
        final TimerTask heartbeat = (TimerTask) field.get(controller.appRtcClient);
        heartbeat.run();
        waitFor("heartbeat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RoomCallTest.this.door.messages().contains("{\"type\":\"hi\"}");
            }
        });
        controller.disconnect();
    }
}
