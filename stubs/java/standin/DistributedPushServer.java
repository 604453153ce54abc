/*
 * Stand-in for the own TCP push server of com.garleno.distributedpush (push.example:9800): JSON
 * lines over TCP on 127.0.0.1. Requests carry "t" and, but for the raw heartbeat and the ack, a
 * "num" that the reply echoes; a reply with t=0 and "error" refuses the request.
 *   t=1 alias/heartbeat {"alias"}     binds the connection to the alias ([A-Za-z0-9_]{1,128})
 *   t=2 topics {"topic":[..],"info"}  replaces the alias's topics
 *   t=3 get topics                    reply "topic": the alias's topics
 *   t=4 pull                          reply "msg": JSON array of the alias's stored messages
 *   t=6 publish {"method":"publish","topic":[..]} or {"method":"publish_to_alias","alias":[..]},
 *       "msg", "opts":{"time_to_live":seconds}; reply "n": messages made
 *   t=5 (server to client) {"mid","msg":{"c":text,"ex":{"i":mid}}}, acknowledged by {"t":-5,"mid"}
 * A message for an alias that is offline, or not acknowledged when its connection ends, is stored
 * until it is pulled or its time to live runs out. State is in memory.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DistributedPushServer implements Closeable {
    /** The system property ZZWPushService reads for host:port. */
    public static final String PROPERTY = "smarthouse.distributedpush";
    private static final String NAME = "[A-Za-z0-9_]{1,128}";

    private final ServerSocket serverSocket;
    private final Map<String, Conn> online = new HashMap<>();
    private final Map<String, Set<String>> topicsOf = new HashMap<>();
    private final Map<String, List<Stored>> offline = new HashMap<>();
    private final Map<Long, Stored> unacked = new LinkedHashMap<>();
    private final List<Conn> conns = new ArrayList<>();
    private long nextMid = 1;

    private static final class Stored {
        final String alias;
        final long mid;
        final JSONObject body;
        final long expiresAt;

        Stored(String alias, long mid, JSONObject body, long expiresAt) {
            this.alias = alias;
            this.mid = mid;
            this.body = body;
            this.expiresAt = expiresAt;
        }
    }

    private final class Conn implements Runnable {
        final Socket socket;
        final OutputStream out;
        String alias;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(JSONObject line) {
            try {
                out.write((line.toString() + "\n").getBytes(StandardCharsets.UTF_8));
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

        @Override
        public void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    JSONObject reply;
                    try {
                        reply = handle(this, new JSONObject(line));
                    } catch (JSONException e) {
                        reply = new JSONObject().put("t", 0).put("error", "bad json");
                    }
                    if (reply != null) {
                        send(reply);
                    }
                }
            } catch (IOException | JSONException ignored) {
            } finally {
                gone(this);
            }
        }
    }

    /** Seed: alias "test" subscribed to topic "c_2" (offline). */
    public DistributedPushServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        topicsOf.put("test", new LinkedHashSet<>(java.util.Collections.singletonList("c_2")));
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Conn conn = new Conn(serverSocket.accept());
                    synchronized (this) {
                        conns.add(conn);
                    }
                    Thread t = new Thread(conn, "DistributedPushServer-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "DistributedPushServer");
        accept.setDaemon(true);
        accept.start();
    }

    /** host:port for the PROPERTY setting. */
    public String address() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    private synchronized JSONObject handle(Conn conn, JSONObject req) throws JSONException {
        int t = req.optInt("t");
        JSONObject reply = new JSONObject().put("t", t);
        boolean hasNum = req.has("num");
        if (hasNum) {
            reply.put("num", req.getLong("num"));
        }
        switch (t) {
            case 1: {
                String alias = req.optString("alias", "");
                if (!alias.matches(NAME)) {
                    return refuse(reply, "alias");
                }
                if (conn.alias != null && !conn.alias.equals(alias) && online.get(conn.alias) == conn) {
                    online.remove(conn.alias);
                }
                conn.alias = alias;
                online.put(alias, conn);
                break;
            }
            case 2: {
                if (conn.alias == null) {
                    return refuse(reply, "no alias");
                }
                JSONArray arr = req.optJSONArray("topic");
                if (arr == null) {
                    return refuse(reply, "topic");
                }
                Set<String> topics = new LinkedHashSet<>();
                for (int i = 0; i < arr.length(); i++) {
                    String topic = arr.optString(i, "");
                    if (!topic.matches(NAME)) {
                        return refuse(reply, "topic");
                    }
                    topics.add(topic);
                }
                topicsOf.put(conn.alias, topics);
                break;
            }
            case 3:
                if (conn.alias == null) {
                    return refuse(reply, "no alias");
                }
                reply.put("topic", new JSONArray(topicsOf.containsKey(conn.alias) ? topicsOf.get(conn.alias) : new LinkedHashSet<String>()));
                break;
            case 4: {
                if (conn.alias == null) {
                    return refuse(reply, "no alias");
                }
                JSONArray msgs = new JSONArray();
                List<Stored> stored = offline.remove(conn.alias);
                long now = System.currentTimeMillis();
                if (stored != null) {
                    for (Stored s : stored) {
                        if (s.expiresAt > now) {
                            msgs.put(s.body);
                        }
                    }
                }
                reply.put("msg", msgs.toString());
                break;
            }
            case 6: {
                String method = req.optString("method");
                String text = req.optString("msg", null);
                if (text == null) {
                    return refuse(reply, "msg");
                }
                int ttl = req.optJSONObject("opts") == null ? 0 : req.getJSONObject("opts").optInt("time_to_live");
                Set<String> targets = new LinkedHashSet<>();
                if ("publish".equals(method)) {
                    JSONArray topics = req.optJSONArray("topic");
                    if (topics == null) {
                        return refuse(reply, "topic");
                    }
                    for (int i = 0; i < topics.length(); i++) {
                        for (Map.Entry<String, Set<String>> e : topicsOf.entrySet()) {
                            if (e.getValue().contains(topics.getString(i))) {
                                targets.add(e.getKey());
                            }
                        }
                    }
                } else if ("publish_to_alias".equals(method)) {
                    JSONArray aliases = req.optJSONArray("alias");
                    if (aliases == null) {
                        return refuse(reply, "alias");
                    }
                    for (int i = 0; i < aliases.length(); i++) {
                        targets.add(aliases.getString(i));
                    }
                } else {
                    return refuse(reply, "method");
                }
                for (String alias : targets) {
                    deliver(alias, text, ttl);
                }
                reply.put("n", targets.size());
                break;
            }
            case -5:
                unacked.remove(req.optLong("mid"));
                return null;
            default:
                return refuse(reply, "unknown t");
        }
        return hasNum ? reply : null;
    }

    private static JSONObject refuse(JSONObject reply, String error) throws JSONException {
        return reply.put("t", 0).put("error", error);
    }

    /** Publishes text to an alias, as the backend does; ttl in seconds. */
    public synchronized void publishToAlias(String alias, String text, int ttlSeconds) throws JSONException {
        deliver(alias, text, ttlSeconds);
    }

    private void deliver(String alias, String text, int ttlSeconds) throws JSONException {
        long mid = nextMid++;
        JSONObject body = new JSONObject().put("c", text).put("ex", new JSONObject().put("i", String.valueOf(mid)));
        Stored stored = new Stored(alias, mid, body, System.currentTimeMillis() + ttlSeconds * 1000L);
        Conn conn = online.get(alias);
        if (conn != null) {
            unacked.put(mid, stored);
            conn.send(new JSONObject().put("t", 5).put("mid", mid).put("msg", body.toString()));
        } else {
            store(stored);
        }
    }

    private void store(Stored stored) {
        List<Stored> list = offline.get(stored.alias);
        if (list == null) {
            list = new ArrayList<>();
            offline.put(stored.alias, list);
        }
        list.add(stored);
    }

    private synchronized void gone(Conn conn) {
        conns.remove(conn);
        if (conn.alias != null && online.get(conn.alias) == conn) {
            online.remove(conn.alias);
            for (Iterator<Stored> it = unacked.values().iterator(); it.hasNext(); ) {
                Stored s = it.next();
                if (s.alias.equals(conn.alias)) {
                    it.remove();
                    store(s);
                }
            }
        }
    }

    /** Aliases with an open connection. */
    public synchronized Set<String> onlineAliases() {
        return new LinkedHashSet<>(online.keySet());
    }

    /** Topics an alias is subscribed to. */
    public synchronized Set<String> topicsOf(String alias) {
        Set<String> topics = topicsOf.get(alias);
        return topics == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(topics);
    }

    /** Messages sent to an online alias and not acknowledged yet. */
    public synchronized int unackedCount() {
        return unacked.size();
    }

    /** Messages stored for an alias until pulled. */
    public synchronized int storedCount(String alias) {
        List<Stored> list = offline.get(alias);
        return list == null ? 0 : list.size();
    }

    /** Closes every client connection, as a server restart does; the server keeps listening. */
    public synchronized void dropConnections() {
        for (Conn conn : new ArrayList<>(conns)) {
            conn.close();
        }
    }

    @Override
    public void close() throws IOException {
        dropConnections();
        serverSocket.close();
    }
}
