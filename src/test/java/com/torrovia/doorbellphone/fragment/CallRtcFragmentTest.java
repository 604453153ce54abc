package com.torrovia.doorbellphone.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.torrovia.smarthouse.R;
import com.torrovia.smarthouse.zzw.commonlib.url.UrlConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.garleno.SurfaceViewRenderer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import app.services.WebSocketService;
import call.event.activity.listener.CallStatusListener;
import garleno.call.CallState;
import standin.CallRoomServer;
import standin.DoorUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallRtcFragmentTest {
    private static final String ROOM = "2-0001-8889";
    private CallRoomServer server;

    /** The activity hosting the call screen, as the call screen requires. */
    public static class Host extends FragmentActivity implements CallStatusListener {
        final List<CallState> states = new CopyOnWriteArrayList<CallState>();
        volatile boolean finished;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(android.R.id.content + 1);
            setContentView(container);
        }

        @Override
        public void onStatusChange(CallState status) {
            states.add(status);
        }

        @Override
        public void finishActivity() {
            finished = true;
            finish();
        }
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("smarthouse.call");
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void callScreenShowsDoorVideoOpensTheDoorAndHangsUp() throws Exception {
        server = new CallRoomServer();
        System.setProperty("smarthouse.call", server.host());
        final DoorUnit door = new DoorUnit(server, ROOM);
        WebSocketService service = Robolectric.buildService(WebSocketService.class).create().startCommand(0, 1).get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), WebSocketService.class), service.onBind(null));

        final Host host = Robolectric.buildActivity(Host.class).setup().get();
        CallRtcFragment screen = new CallRtcFragment();
        Bundle args = new Bundle();
        // as the app calls the manager centre / a door: it starts the room and waits
        args.putString("roomUri", "http://" + UrlConfig.getRquestCallUrl() + ROOM + "/0/ios9999");
        args.putString("org.appspot.apprtc.ROOMID", ROOM);
        args.putBoolean("org.appspot.apprtc.VIDEO_CAPTURE_CALL", false);
        args.putBoolean("org.appspot.apprtc.VIDEO_RECEIVE_CALL", true);
        args.putBoolean("initer", true);
        screen.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content + 1, screen).commitNow();

        final SurfaceViewRenderer remote = (SurfaceViewRenderer) screen.getView().findViewById(R.id.remote_video_view);
        waitFor("door video", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                remote.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                return host.states.contains(CallState.CALL_BEGIN) && remote.getMeasuredWidth() == 320;
            }
        });
        assertEquals(240, remote.getMeasuredHeight());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.img_bg).getVisibility());

        screen.onOpenDoor();
        waitFor("door opened", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return door.doorOpenings() == 3;
            }
        });

        screen.onCallHangUp();
        waitFor("bye at the door", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return door.messages().contains("{\"type\":\"bye\"}") && !door.inCall();
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(host.finished);
        assertEquals(0, server.members(ROOM));
    }
}
