/*
 * Drives the call screen end to end under Robolectric. Each test brings it up from one entry: a
 * door-call push to the receiver, the management-centre menu cell, the door monitor list, or a LAN
 * socket message handled by the wake service. It then works the screen's controls while an
 * in-process room server and a door unit act as the other side. setUp logs in, starts the room
 * server and points the "smarthouse.call" property at its host before any screen is built;
 * tearDown shuts the screens and the server and clears the property. ringFromDoor is the shared
 * path for door calls: push setup, a call push, then the started intent opened as the screen kept
 * in call.
 */
package com.torrovia.doorbellphone.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.DoorMonitorActivity;
import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.apprtc.CallActivity;
import com.torrovia.doorbellphone.fragment.DoorBellFragment;
import com.torrovia.doorbellphone.enmu.MenuType;
import com.torrovia.doorbellphone.util.PushManager;
import com.torrovia.doorbellphone.service.CallWakeService;
import com.torrovia.smarthouse.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.garleno.SurfaceViewRenderer;

import java.util.concurrent.atomic.AtomicBoolean;

import app.call.CallFixture;
import app.call.RtcSession;
import cn.jpush.android.api.JPushInterface;
import garleno.call.CallState;
import garleno.socket.MessageObserver;
import garleno.socket.SocketClient;
import garleno.socket.SocketServer;
import standin.CallRoomServer;
import standin.DoorUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The call screen (apprtc/CallActivity) from each of its entries, against the call room server and a door unit. */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    /**
     * Room the door unit joins and the call push names; the room server's member count for it
     * shows whether the door is waiting there or the room is full.
     */
    private static final String DOOR_ROOM = "2-0001-0101";
    private Session session;
    private CallRoomServer rooms;
    private Application app;
    /**
     * Set by open, so it always holds the last call screen built; tearDown passes it with main to
     * session.stop.
     */
    private ActivityController<CallActivity> call;
    /**
     * Built only by the management-centre test; in the other tests it stays null when passed to
     * stop.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
        app = RuntimeEnvironment.getApplication();
        rooms = new CallRoomServer();
        // Points the call setting at this server's host before any screen exists, so calls made in
        // a test go to it.
        System.setProperty("smarthouse.call", rooms.host());
        CallFixture.bindService(app);
        // The microphone is granted by default so answering goes straight through; the permission
        // test denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // try/finally: the room server is stopped and the property cleared even if stopping the
        // screens throws.
        try {
            // a main screen left alive would keep the tab fragments (singletons) for the next tests
            session.stop(call, main);
        } finally {
            rooms.stop();
            System.clearProperty("smarthouse.call");
        }
    }

    /** The door calls this house: JPush delivers the "call" push to JpushReceiver, which opens the call screen. */
    private CallActivity ringFromDoor() {
        // Push has to be set up again and confirmed before the call push is sent, because pushes
        // that arrive before pushHasSet is true are dropped.
        PushManager.getInstance().reInitPush();
        Session.waitFor(() -> PushManager.getInstance().pushHasSet());
        // an earlier call that closed may have opened the main screen
        shadowOf(app).clearNextStartedActivities();
        // A call push: p is the door room, and p2 is a JSON string nested inside the JSON that
        // carries the caller name, call type and call id; push appends the push id.
        push("{\"a\":\"call\",\"m\":\"call\",\"p\":\"" + DOOR_ROOM + "\","
                + "\"p2\":\"{\\\"callname\\\":\\\"Gate \\\",\\\"calltype\\\":\\\"1\\\",\\\"callid\\\":\\\"door-1\\\"}\"}");
        return open(shadowOf(app).getNextStartedActivity());
    }

    private void push(String extras) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        // each push has an id of its own (a repeated id is dropped); a call's id is also its code
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras.substring(0, extras.length() - 1) + ",\"i\":\"" + (System.nanoTime() % 1000000000L) + "\"}");
        Session.sendBroadcast(app, intent);
        // Idles briefly so the receiver can act before the caller looks at what it started.
        Session.idleFor(10);
    }

    private CallActivity open(Intent intent) {
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so the views exist on return; the
        // controller is kept for tearDown and for tests that destroy it part way.
        call = Robolectric.buildActivity(CallActivity.class, intent).setup();
        return call.get();
    }

    /**
     * Fails on a control that is missing, hidden or unlabelled, so a click on it cannot silently
     * do nothing.
     */
    private static TextView control(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        assertNotNull(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.getText().length() > 0);
        return view;
    }

    /**
     * The remote renderer is absent until the call is answered, as the microphone test asserts;
     * once present, its unconstrained measured width must be 320.
     */
    private static boolean showsVideo(Activity screen) {
        SurfaceViewRenderer remote = screen.findViewById(R.id.remote_video_view);
        if (remote == null) {
            return false;
        }
        remote.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return remote.getMeasuredWidth() == 320;
    }

    private static String status(Activity screen) {
        TextView status = screen.findViewById(R.id.tv_status);
        // Null when the status line is missing or hidden, so a wait on a status string keeps
        // waiting until the text is actually shown.
        return status == null || status.getVisibility() != View.VISIBLE ? null : status.getText().toString();
    }

    @Test
    public void doorCallRingsIsAnsweredShowsVideoOpensTheDoorAndHangsUp() {
        DoorUnit door = new DoorUnit(rooms, DOOR_ROOM);
        door.call(rooms.host());
        Session.waitFor(() -> rooms.members(DOOR_ROOM) == 1);
        CallActivity screen = ringFromDoor();
        // Ringing alone does not connect: the door is in the room but not in a call until the
        // video control is clicked.
        assertFalse(door.inCall());
        control(screen, R.id.tv_viewstubincall_vedio).performClick();
        Session.waitFor(() -> door.inCall() && showsVideo(screen));

        control(screen, R.id.tv_viewstubincall_opendoor).performClick();
        Session.waitFor(() -> door.doorOpenings() > 0);

        control(screen, R.id.tv_viewstubincall_hangup).performClick();
        // The hang-up must reach the door as a bye message and end its call; after 3 seconds idle
        // the screen must be finishing.
        Session.waitFor(() -> door.messages().contains("{\"type\":\"bye\"}") && !door.inCall());
        Session.idleFor(3000);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void volumeKeysTurnTheRunningCallUpAndDown() {
        DoorUnit door = new DoorUnit(rooms, DOOR_ROOM);
        door.call(rooms.host());
        Session.waitFor(() -> rooms.members(DOOR_ROOM) == 1);
        CallActivity screen = ringFromDoor();
        control(screen, R.id.tv_viewstubincall_vedio).performClick();
        Session.waitFor(door::inCall);
        AudioManager audio = (AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
        // Starts the voice-call stream at 5 so each key press can be checked as one step: up to 6,
        // then down to 5.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 5, 0);
        // true means the screen consumed the key rather than passing it on.
        assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }

    @Test
    public void ringEndsOnUncallOrWhenNobodyAnswers() {
        CallActivity screen = ringFromDoor();
        // No door unit is used here, so nothing answers; an uncall push alone must close the
        // ringing screen.
        push("{\"a\":\"call\",\"m\":\"uncall\"}");
        Session.waitFor(screen::isFinishing);
        // The first screen is destroyed before the second ring replaces the call controller.
        call.pause().stop().destroy();

        screen = ringFromDoor();
        // 30 seconds with nobody answering must bring the no-answer toast and close the screen.
        Session.idleFor(30_000);
        assertEquals(screen.getString(R.string.no_someone_answer), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void managementCentreCallWaitsForTheRoomAndEndsOnBusyNoroomOrFull() throws Exception {
        // another phone is already calling the management centre: busy
        new CallFixture().start(new CallFixture().roomCall("community-1-calladmin", true));
        Session.waitFor(() -> rooms.members("community-1-calladmin") == 1);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        DoorBellFragment fragment = DoorBellFragment.getInstance();
        Session.waitFor(() -> fragment.getView() != null);
        View menu = fragment.getView().findViewById(R.id.menuGroupLin);
        // setMenuConfig is called on every poll because the config arrives asynchronously and the
        // menu only changes when it is rebuilt.
        Session.waitFor(() -> {
            fragment.setMenuConfig();
            return Session.cellOf(menu, MenuType.callManager) != null;
        });
        Session.cellOf(menu, MenuType.callManager).performClick();
        Session.waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        CallActivity screen = open(shadowOf(main.get()).getNextStartedActivity());
        // The hang-up control must already be shown while the phone waits for the room.
        control(screen, R.id.tv_hungup);
        Session.waitFor(() -> screen.getString(R.string.busy).equals(status(screen)));
        Session.idleFor(3000);
        assertTrue(screen.isFinishing());
        // Both screens are destroyed here because the next sections open new call screens through
        // the same call field.
        call.pause().stop().destroy();
        main.pause().stop().destroy();

        // the door hung up before the phone answered: no room
        CallActivity late = ringFromDoor();
        // No door unit is in the room, so answering finds it empty.
        late.findViewById(R.id.tv_viewstubincall_vedio).performClick();
        Session.waitFor(() -> late.getString(R.string.hanguped).equals(status(late)));
        Session.idleFor(10_000);
        assertTrue(late.isFinishing());
        call.pause().stop().destroy();

        // two are in the room already: full
        new DoorUnit(rooms, DOOR_ROOM).call(rooms.host());
        Session.waitFor(() -> rooms.members(DOOR_ROOM) == 1);
        new CallFixture().start(new CallFixture().roomCall(DOOR_ROOM, false));
        Session.waitFor(() -> rooms.members(DOOR_ROOM) == 2);
        CallActivity full = ringFromDoor();
        full.findViewById(R.id.tv_viewstubincall_vedio).performClick();
        Session.waitFor(() -> full.getString(R.string.hava_calling).equals(status(full)));
    }

    @Test
    public void doorMonitorShowsTheDoorsVideoOnlyAndHangsUp() throws Exception {
        DoorUnit door = new DoorUnit(rooms, "community-1-01-1");
        DoorMonitorActivity monitor = Robolectric.buildActivity(DoorMonitorActivity.class).setup().get();
        RecyclerView doors = monitor.findViewById(R.id.rv_activitydoormonitor);
        // The list fills asynchronously; waits for both door entries.
        Session.waitFor(() -> doors.getAdapter().getItemCount() == 2);
        // An explicit measure and layout at 540x960 creates the view holders, so position 0 can be
        // clicked.
        doors.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        doors.layout(0, 0, 540, 960);
        doors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_text).performClick();
        CallActivity screen = open(shadowOf(monitor).getNextStartedActivity());
        Session.waitFor(() -> door.inCall() && showsVideo(screen));
        // Monitoring is one-way: the door gets no video frame and no audio from the phone.
        assertNull(door.callerFrame());
        assertFalse(door.hearsCaller());

        control(screen, R.id.tv_hungup).performClick();
        Session.waitFor(() -> !door.inCall());
        Session.idleFor(3000);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lanCallFromCallWakeServiceConnectsOverTheSocket() throws Exception {
        // Only created, not started, so it can act on the socket message below.
        ServiceController<CallWakeService> service = Robolectric.buildService(CallWakeService.class).create();
        AtomicBoolean linked = CallFixture.linkLan();
        Session.waitFor(linked::get);
        // A p2p callCell message over the socket is what makes the service start the call screen.
        SocketClient.getInstant().sendMsg(new JSONObject("{\"type\":\"p2p\",\"code\":\"callCell\"}"));
        Session.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        CallFixture caller = new CallFixture();
        // The caller is set to p2p direct so the call runs over the LAN link.
        RtcSession callerCall = caller.start(caller.roomCall("2-0001-8889", true).setDelaultP2pdirect(true));
        CallActivity screen = open(shadowOf(app).getNextStartedActivity());
        control(screen, R.id.tv_viewstubincall_vedio).performClick();
        // Answered once the caller reports CALL_BEGIN and the screen has hidden its background
        // image.
        Session.waitFor(() -> caller.states.contains(CallState.CALL_BEGIN)
                && screen.findViewById(R.id.img_bg).getVisibility() == View.GONE);
        // Caller, socket and service are closed so the LAN link does not outlive the test.
        callerCall.disconnect();
        SocketClient.getInstant().closeSocketChannel();
        service.destroy();
    }

    @Test
    public void callWakeServiceStartsNoCallOnceDestroyed() throws Exception {
        Robolectric.buildService(CallWakeService.class).create().destroy();
        AtomicBoolean linked = CallFixture.linkLan();
        Session.waitFor(linked::get);
        AtomicBoolean delivered = new AtomicBoolean();
        // A second observer shows when the message has arrived, so the null check below is not
        // made before delivery.
        MessageObserver after = message -> delivered.set(true);
        SocketServer.getInstant().registerObserver(after);
        SocketClient.getInstant().sendMsg(new JSONObject("{\"type\":\"p2p\",\"code\":\"callCell\"}"));
        Session.waitFor(delivered::get);
        assertNull(shadowOf(app).getNextStartedActivity());
        // The observer is removed and the socket closed so the next tests start without them.
        SocketServer.getInstant().removeObserver(after);
        SocketClient.getInstant().closeSocketChannel();
    }

    @Test
    public void videoControlAsksForTheMicrophoneAndARefusalShowsTheSettingsDialog() {
        // Denied so answering has to ask for the microphone.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        CallActivity screen = ringFromDoor();
        control(screen, R.id.tv_viewstubincall_vedio).performClick();
        // the open-door control shows at once; the answer waits for the microphone
        control(screen, R.id.tv_viewstubincall_opendoor);
        // Uses the request code the screen sent so the simulated refusal answers that same
        // request.
        int request = shadowOf(screen).getLastRequestedPermission().requestCode;
        screen.onRequestPermissionsResult(request, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(screen.getString(R.string.reject_mic), ShadowToast.getTextOfLatestToast());
        // A refusal shows a toast and a dialog that leads to settings.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // not answered: it still rings, nothing joined the room
        assertNull(screen.findViewById(R.id.remote_video_view));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_viewstubincall_vedio).getVisibility());
    }
}
