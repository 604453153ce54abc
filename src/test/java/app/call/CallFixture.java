/*
 * Test helper that sets up a Robolectric activity, binds the call's WebSocketService, builds and
 * starts an RtcSession, and records each CallListener callback so tests can assert on them. A
 * typical test calls bindService, optionally linkLan, then roomCall to get a builder, then start,
 * and finally waitFor on states, messages, errors or closes. Callbacks may arrive on other
 * threads, so the recording lists are copy-on-write and closes is volatile.
 */
package app.call;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.torrovia.smarthouse.zzw.commonlib.url.UrlConfig;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.webrtc.garleno.SurfaceViewRenderer;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.services.WebSocketService;
import garleno.call.CallListener;
import garleno.call.CallState;
import garleno.socket.ConnectCallback;
import garleno.socket.SocketClient;

import static org.junit.Assert.assertTrue;

/** What a call test needs: a host activity, the bound WebSocketService and a listener that records. */
public class CallFixture implements CallListener {
    public final List<CallState> states = new CopyOnWriteArrayList<CallState>();
    final List<String> messages = new CopyOnWriteArrayList<String>();
    final List<Integer> errors = new CopyOnWriteArrayList<Integer>();
    volatile int closes;
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final SurfaceViewRenderer remoteView = new SurfaceViewRenderer(activity);
    final SurfaceViewRenderer localView = new SurfaceViewRenderer(activity);
    static WebSocketService service;

    /** Android starts and binds the call's WebSocketService; Robolectric gets the same binder. */
    public static WebSocketService bindService(Application app) {
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1 after onCreate. The
        // binder from onBind is then registered, so a bindService call for this component receives
        // it.
        service = Robolectric.buildService(WebSocketService.class).create().startCommand(0, 1).get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WebSocketService.class), service.onBind(new Intent()));
        return service;
    }

    /** The calling phone links to the called phone's LAN socket (the port AppProcess sets) on this machine; true once linked. */
    public static AtomicBoolean linkLan() {
        // Points the socket client at the loopback address before connecting, so both ends of the
        // link run on this machine.
        SocketClient.initIpAddress("127.0.0.1");
        // The result arrives later through the callback, and callers poll the returned flag with
        // waitFor.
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
        return linked;
    }

    /** The builder as the call screen fills it for a room call (roomUri http://<call host><room>/<0|1>/android<code>). */
    public RtcConfigBuilder roomCall(String room, boolean initer) {
        return new RtcConfigBuilder()
                .setDefaultIniter(initer)
                .setDelaultVideoCallReceiveEnabled(true)
                .setDelaultVideoCallSendEnable(true)
                .setDelaultRemoteRender(remoteView)
                .setDelaultLocalRender(localView)
                .setDelaultRoomUri(Uri.parse("http://" + UrlConfig.getRquestCallUrl() + room + (initer ? "/0/" : "/1/") + "android7777"))
                .setDelaultRoomId(room);
    }

    public RtcSession start(RtcConfigBuilder builder) {
        RtcSession session = builder.build();
        // The listener is attached before startConnect so that no early state change is missed.
        session.setDelaultStateListener(this);
        session.startConnect(activity);
        return session;
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds. Each round idles the main looper so posted main-thread
        // callbacks run, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle runs any main-thread work posted by whatever made the condition true.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void onWebSocketOpen() {
    }

    @Override
    public void onError(int e) {
        errors.add(e);
    }

    @Override
    public void onClose() {
        closes++;
    }

    @Override
    public void logAndToast(String message) {
    }

    @Override
    public void onStatusChange(CallState state) {
        states.add(state);
    }

    @Override
    public void onMessage(String message) {
        messages.add(message);
    }
}
