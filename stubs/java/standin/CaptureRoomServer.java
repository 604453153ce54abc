/*
 * Stand-in for the door machine's snapshot room server (UrlConfig.getRquestCaptureUrl(), used by
 * presenter/PicWebSocketClient): GET capture-<num>/1 gives the room's WebSocket link, the caller's
 * id and the room key; on the WebSocket a mobile asks for the picture ("m":"url" -> the picture's
 * address) or opens the door ("m":"openDoor" -> "ok"); a message for another room closes it
 * ("closeRoom"). Rooms exist for the seeded door machines only. start() sets the system property
 * smarthouse.capture that PicWebSocketClient reads.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CaptureRoomServer {
    /** Snapshot numbers of the seeded door machines. */
    public static final String DOOR_SNAPSHOT_NUM = "0101";

    private HttpServer http;
    private Rooms rooms;
    private int users;
    /** Rooms whose door was opened from a mobile. */
    public final List<String> openedDoors = Collections.synchronizedList(new ArrayList<String>());

    private final class Rooms extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Rooms() {
            super(new InetSocketAddress("127.0.0.1", 0));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JSONObject m;
            try {
                m = new JSONObject(message);
            } catch (Exception e) {
                return;
            }
            String room = m.optString("r");
            if (!("capture-" + DOOR_SNAPSHOT_NUM).equals(room)) {
                conn.send("closeRoom");
                return;
            }
            if ("url".equals(m.optString("m"))) {
                conn.send("http://127.0.0.1:" + http.getAddress().getPort() + "/snapshot/" + room + ".jpg");
            } else if ("openDoor".equals(m.optString("m"))) {
                openedDoors.add(room);
                conn.send("ok");
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    public synchronized CaptureRoomServer start() throws IOException, InterruptedException {
        rooms = new Rooms();
        rooms.start();
        rooms.started.await(5, TimeUnit.SECONDS);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::room);
        http.start();
        System.setProperty("smarthouse.capture", "127.0.0.1:" + http.getAddress().getPort() + "/");
        return this;
    }

    public synchronized void stop() throws IOException, InterruptedException {
        if (http != null) http.stop(0);
        if (rooms != null) rooms.stop(1000);
        http = null;
        rooms = null;
    }

    private void room(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        int status;
        if (path.equals("/capture-" + DOOR_SNAPSHOT_NUM + "/1")) {
            JSONObject o = new JSONObject();
            try {
                synchronized (this) {
                    o.put("roomLink", "ws://127.0.0.1:" + rooms.getPort() + "/");
                    o.put("me", "mobile-" + (++users));
                    o.put("roomKey", "capture-" + DOOR_SNAPSHOT_NUM);
                }
            } catch (Exception ignored) {
            }
            out = o.toString().getBytes(StandardCharsets.UTF_8);
            status = 200;
        } else {
            out = "no such room".getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
