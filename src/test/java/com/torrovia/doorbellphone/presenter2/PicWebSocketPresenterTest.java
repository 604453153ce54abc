/*
 * Drives PicWebSocketPresenter against a local CaptureRoomServer that is started fresh for each
 * test. The view is a callback that turns each presenter callback into a short string on a
 * blocking queue, and next() reads those strings in order, so each assertion checks both that a
 * callback fired and which one came next. The calls run in a fixed order: open the door too early,
 * connect, ask for the picture, then open. Asking to open before connecting gives a failed click
 * event, and an unknown room number gives a failed connect.
 */
package com.torrovia.doorbellphone.presenter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrovia.doorbellphone.callback.PicWebSocketCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.CaptureRoomServer;

/** The snapshot room: request the room, connect, ask for the picture, open the door (no screen uses it). */
@RunWith(RobolectricTestRunner.class)
public class PicWebSocketPresenterTest {
    private CaptureRoomServer rooms;
    /**
     * The presenter's callbacks add to this queue and the test thread takes from it, so the test
     * blocks until an event arrives instead of polling shared fields.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    /**
     * Each callback writes its own prefix plus its argument, so clickOpendoorStateCallback(false)
     * becomes "click false", the exact text the assertions compare.
     */
    private final PicWebSocketCallback view = new PicWebSocketCallback() {
        @Override
        public void setUpPicWebScoketStateCallBack(boolean isSuccess) {
            events.add("connected " + isSuccess);
        }

        @Override
        public void clickOpendoorStateCallback(boolean isSuccess) {
            events.add("click " + isSuccess);
        }

        @Override
        public void picOpendoorStateCallBack(boolean isSuccess) {
            events.add("opened " + isSuccess);
        }

        @Override
        public void backPicUrlCallback(String url) {
            events.add("picture " + url);
        }

        @Override
        public void closedPicWebSocket() {
            events.add("closed");
        }
    };

    @Before
    public void setUp() throws Exception {
        // A new server per test starts with an empty openedDoors, so index 0 below is this test's
        // first opened door.
        rooms = new CaptureRoomServer().start();
    }

    @After
    public void tearDown() throws Exception {
        rooms.stop();
    }

    /**
     * Waits up to ten seconds for the next event and returns "timeout" instead of null, so a
     * missing event fails assertEquals with a readable value rather than a NullPointerException in
     * startsWith.
     */
    private String next() throws InterruptedException {
        String e = events.poll(10, TimeUnit.SECONDS);
        return e == null ? "timeout" : e;
    }

    @Test
    public void roomPictureAndOpenDoorAndAnUnknownRoomFails() throws Exception {
        PicWebSocketPresenter presenter = new PicWebSocketPresenter(view);
        presenter.requestPicOpendoor(); // not connected yet
        assertEquals("click false", next());

        presenter.setUpPicWebSocket(CaptureRoomServer.DOOR_SNAPSHOT_NUM);
        assertEquals("connected true", next());
        presenter.requestGetPicUrl();
        String picture = next();
        // The server's port is chosen at run time, so only the host prefix and the room's file
        // name are fixed.
        assertTrue(picture, picture.startsWith("picture http://127.0.0.1:") && picture.endsWith("/capture-0101.jpg"));
        presenter.requestPicOpendoor();
        assertEquals("opened true", next());
        // The server records the room of each door it opened, which shows the open request reached
        // it for the connected room.
        assertEquals("capture-0101", rooms.openedDoors.get(0));
        // set up again while connected: a new socket replaces the open one (its open is told twice)
        presenter.setUpPicWebSocket(CaptureRoomServer.DOOR_SNAPSHOT_NUM);
        assertEquals("connected true", next());
        assertEquals("connected true", next());
        presenter.requestPicOpendoor();
        assertEquals("opened true", next());
        presenter.requestCloseWebSocket();

        // The second presenter shares the same view, so its events land on the same queue after
        // the first presenter's.
        PicWebSocketPresenter other = new PicWebSocketPresenter(view);
        other.setUpPicWebSocket("9999");
        assertEquals("connected false", next());
    }
}
