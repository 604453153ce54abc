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
import org.java_websocket.WebSocketAdapter;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.Handshakedata;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CaptureRoomServer {
    /** Snapshot numbers of the seeded door machines. */
    public static final String DOOR_SNAPSHOT_NUM = "0101";

    private HttpServer http;
    private Rooms rooms;
    private int users;
    /** Rooms whose door was opened from a mobile. */
    public final List<String> openedDoors = Collections.synchronizedList(new ArrayList<String>());

    /**
     * The rooms' WebSocket side: a thread per connection reads it, Java-WebSocket's WebSocketImpl
     * speaks the protocol and what it sends is written at once on the sending thread. (Java-WebSocket's
     * WebSocketServer lost answers: its selector thread, after reading a message, also ran a write for
     * the connection's earlier writable state and, finding nothing queued yet, reset the write interest
     * that the answer, sent meanwhile on the worker thread, had just asked for; the answer then waited
     * in the queue until the next write.)
     */
    private final class Rooms extends WebSocketAdapter {
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final List<WebSocketImpl> open = new CopyOnWriteArrayList<>();

        Rooms() throws IOException {
            Thread accept = new Thread(() -> {
                while (!socket.isClosed()) {
                    try {
                        Socket s = socket.accept();
                        WebSocketImpl conn = new WebSocketImpl(this, (List<Draft>) null);
                        conn.setAttachment(s);
                        open.add(conn);
                        Thread reader = new Thread(() -> read(s, conn), "CaptureRoomServer-conn");
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "CaptureRoomServer");
            accept.setDaemon(true);
            accept.start();
        }

        private void read(Socket s, WebSocketImpl conn) {
            byte[] buf = new byte[WebSocketImpl.RCVBUF];
            try {
                InputStream in = s.getInputStream();
                for (int n; (n = in.read(buf)) != -1; ) {
                    conn.decode(ByteBuffer.wrap(buf, 0, n));
                }
            } catch (IOException ignored) {
            }
            conn.eot();
        }

        void stop() throws IOException {
            socket.close();
            for (WebSocketImpl conn : open) {
                conn.close(CloseFrame.GOING_AWAY);
            }
        }

        @Override
        public void onWebsocketOpen(WebSocket conn, Handshakedata handshake) {
        }

        @Override
        public void onWebsocketClose(WebSocket conn, int code, String reason, boolean remote) {
            open.remove(conn);
            try {
                ((Socket) conn.getAttachment()).close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void onWebsocketMessage(WebSocket conn, String message) {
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
        public void onWebsocketMessage(WebSocket conn, ByteBuffer blob) {
        }

        /** WebSocketImpl queued a frame (under its write lock): it goes out at once, on the sending thread. */
        @Override
        public void onWriteDemand(WebSocket conn) {
            try {
                OutputStream out = ((Socket) conn.getAttachment()).getOutputStream();
                for (ByteBuffer b; (b = ((WebSocketImpl) conn).outQueue.poll()) != null; ) {
                    out.write(b.array(), 0, b.limit());
                }
            } catch (IOException ignored) {
            }
        }

        @Override
        public void onWebsocketClosing(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onWebsocketCloseInitiated(WebSocket conn, int code, String reason) {
        }

        @Override
        public void onWebsocketError(WebSocket conn, Exception ex) {
        }

        @Override
        public InetSocketAddress getLocalSocketAddress(WebSocket conn) {
            return (InetSocketAddress) ((Socket) conn.getAttachment()).getLocalSocketAddress();
        }

        @Override
        public InetSocketAddress getRemoteSocketAddress(WebSocket conn) {
            return (InetSocketAddress) ((Socket) conn.getAttachment()).getRemoteSocketAddress();
        }
    }

    public synchronized CaptureRoomServer start() throws IOException, InterruptedException {
        rooms = new Rooms();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::room);
        http.start();
        System.setProperty("smarthouse.capture", "127.0.0.1:" + http.getAddress().getPort() + "/");
        return this;
    }

    public synchronized void stop() throws IOException, InterruptedException {
        if (http != null) http.stop(0);
        if (rooms != null) rooms.stop();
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
                    o.put("roomLink", "ws://127.0.0.1:" + rooms.socket.getLocalPort() + "/");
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
