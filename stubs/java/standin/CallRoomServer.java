// Stand-in for the intercom call room server and the TCP line relay its replies name (no such
// server can be had). Both listen on 127.0.0.1 (free ports). The app reaches it through the system
// property smarthouse.call (UrlConfig.getRquestCallUrl), e.g. "127.0.0.1:<port>/".
//
// HTTP GET /<room>/<0|1>/<os><code>: 0 starts the room (the caller is its initiator and waits),
// 1 joins it. Replies {"room":"busy"} (start of a room already in use), {"room":"noroom"} (join of
// a room nobody started), {"room":"full"} (join of a room with two members), else the room's
// parameters: pcConfig, roomKey, me, tcpLink "127.0.0.1/<relay port>/<roomKey>/<me>", roomLink,
// initiator "0"|"1". Starting a room rings the door unit waiting for it.
// Relay: newline-terminated JSON. The first line {"r":roomKey,"u":me,"t":"open"} registers a
// member; each later {"r","u","message":{...}} hands the bare message to the other member (queued
// until it connects). A "bye" ends the room: it is handed on, then every link of the room closes.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallRoomServer {
    static class Room {
        final String id;
        final String key;
        final Map<String, Link> members = new LinkedHashMap<String, Link>();
        final Map<String, List<String>> queued = new HashMap<String, List<String>>();

        Room(String id, String key) {
            this.id = id;
            this.key = key;
        }
    }

    static class Link {
        final Socket socket;
        final Writer out;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        }

        synchronized void send(String line) {
            try {
                out.write(line + "\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private final HttpServer http;
    private final ServerSocket relay;
    private final Map<String, Room> rooms = new HashMap<String, Room>();
    private final Map<String, DoorUnit> doorUnits = new HashMap<String, DoorUnit>();
    private final List<String> relayLog = new CopyOnWriteArrayList<String>();
    private int counter;

    public CallRoomServer() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        relay = new ServerSocket(0, 50, local);
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = roomRequest(exchange.getRequestURI().getPath()).getBytes("UTF-8");
                exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        http.start();
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLinks();
            }
        }, "relay-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** host/ of the room server, the value for the smarthouse.call property. */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        try {
            relay.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Room room : rooms.values()) {
                for (Link link : room.members.values()) {
                    if (link != null) {
                        link.close();
                    }
                }
            }
            rooms.clear();
        }
    }

    /** A door unit that waits to be called in its room. */
    synchronized void addDoorUnit(DoorUnit unit) {
        doorUnits.put(unit.roomId, unit);
    }

    /** Members of the room, or 0 when there is no such room. */
    public synchronized int members(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? 0 : room.members.size();
    }

    /** Relay links open in the room. */
    public synchronized int links(String roomId) {
        Room room = rooms.get(roomId);
        int n = 0;
        if (room != null) {
            for (Link link : room.members.values()) {
                if (link != null && !link.socket.isClosed()) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Every line the relay received, in order. */
    public List<String> relayLog() {
        return relayLog;
    }

    String roomRequest(String path) {
        String[] parts = path.split("/");
        if (parts.length != 4 || !("0".equals(parts[2]) || "1".equals(parts[2]))) {
            return "";
        }
        String roomId = parts[1];
        boolean join = "1".equals(parts[2]);
        DoorUnit ring = null;
        JSONObject reply = new JSONObject();
        try {
            synchronized (this) {
                Room room = rooms.get(roomId);
                if (!join && room != null) {
                    return reply.put("room", "busy").toString();
                }
                if (join && room == null) {
                    return reply.put("room", "noroom").toString();
                }
                if (join && room.members.size() >= 2) {
                    return reply.put("room", "full").toString();
                }
                if (room == null) {
                    room = new Room(roomId, "key" + (++counter) + "-" + roomId);
                    rooms.put(roomId, room);
                    // a door starting its room calls; a phone starting it rings the door unit
                    ring = parts[3].startsWith("door") ? null : doorUnits.get(roomId);
                }
                String me = "u" + (++counter);
                room.members.put(me, null);
                reply.put("pcConfig", "{\"iceServers\":[{\"url\":\"stun:127.0.0.1:" + relay.getLocalPort() + "\"}]}");
                reply.put("roomKey", room.key);
                reply.put("me", me);
                reply.put("tcpLink", "127.0.0.1/" + relay.getLocalPort() + "/" + room.key + "/" + me);
                reply.put("roomLink", "http://" + host() + roomId);
                reply.put("initiator", join ? "1" : "0");
            }
        } catch (JSONException e) {
            return "";
        }
        if (ring != null) {
            ring.ring(host());
        }
        return reply.toString();
    }

    private void acceptLinks() {
        while (!relay.isClosed()) {
            try {
                final Socket socket = relay.accept();
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        readLink(socket);
                    }
                }, "relay-link");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLink(Socket socket) {
        Room room = null;
        String me = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String line = in.readLine();
            if (line == null) {
                return;
            }
            relayLog.add(line);
            JSONObject open = new JSONObject(line);
            Link link = new Link(socket);
            List<String> queued;
            synchronized (this) {
                room = findRoom(open.optString("r"));
                me = open.optString("u");
                if (!"open".equals(open.optString("t")) || room == null || !room.members.containsKey(me)
                        || room.members.get(me) != null) {
                    return;
                }
                room.members.put(me, link);
                queued = room.queued.remove(me);
            }
            if (queued != null) {
                for (String message : queued) {
                    link.send(message);
                }
            }
            while ((line = in.readLine()) != null) {
                relayLog.add(line);
                JSONObject message = new JSONObject(line).optJSONObject("message");
                if (message != null && handOn(room, me, message.toString())) {
                    return;
                }
            }
        } catch (IOException e) {
            // link gone
        } catch (JSONException e) {
            // not a relay line: the link is dropped
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            if (room != null && me != null) {
                leave(room, me);
            }
        }
    }

    private synchronized Room findRoom(String key) {
        for (Room room : rooms.values()) {
            if (room.key.equals(key)) {
                return room;
            }
        }
        return null;
    }

    /** Hands a message to the other members; true when it was a bye that ended the room. */
    private boolean handOn(Room room, String from, String message) throws JSONException {
        List<Link> to = new ArrayList<Link>();
        boolean bye = "bye".equals(new JSONObject(message).optString("type"));
        synchronized (this) {
            for (Map.Entry<String, Link> member : room.members.entrySet()) {
                if (member.getKey().equals(from)) {
                    continue;
                }
                if (member.getValue() == null) {
                    List<String> queue = room.queued.get(member.getKey());
                    if (queue == null) {
                        queue = new ArrayList<String>();
                        room.queued.put(member.getKey(), queue);
                    }
                    queue.add(message);
                } else {
                    to.add(member.getValue());
                }
            }
            if (bye) {
                rooms.remove(room.id);
            }
        }
        for (Link link : to) {
            link.send(message);
            if (bye) {
                link.close();
            }
        }
        return bye;
    }

    private synchronized void leave(Room room, String me) {
        room.members.remove(me);
        room.queued.remove(me);
        if (room.members.isEmpty() && rooms.get(room.id) == room) {
            rooms.remove(room.id);
        }
    }
}
