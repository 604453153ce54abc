/*
 * Stand-in for the own TCP push server (ZPush) that com.garleno.zzwlib.push.zpush.ZPushClient
 * talks to. Listens on 127.0.0.1 (free port). Lines of JSON, each ending in "\n":
 *   {t:1,alias}            heartbeat: binds the connection to the alias, answers {t:-1}
 *   {t:2,topic[],num}      register topics for the alias, answers {t:-2}
 *   {t:3}                  query: answers {t:-3,topic[]} with the alias' topics
 *   {t:4}                  pull: answers {t:-4,msg:"[...]"} with the messages not yet acked
 *   {t:-5,mid}             ack: the message is delivered and no longer pending
 * publish(target, message) sends {t:5,mid,msg} to every connection whose alias is target or that
 * registered the topic target, and keeps it pending for each alias until acked.
 * State is in memory; dropConnections() closes every client socket (a dropped link).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ZPushServer {
    private final ServerSocket serverSocket;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> topicsByAlias = new ConcurrentHashMap<>();
    private final Map<String, Map<Long, String>> pendingByAlias = new ConcurrentHashMap<>();
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final AtomicLong nextMid = new AtomicLong(1);
    private final AtomicInteger accepted = new AtomicInteger();

    public ZPushServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "zpush-standin");
        t.setDaemon(true);
        t.start();
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Number of connections accepted so far (a reconnect counts again). */
    public int acceptedCount() {
        return accepted.get();
    }

    /** Every line the clients sent, parsed, in arrival order. */
    public List<JSONObject> received() {
        return received;
    }

    public Set<String> topicsOf(String alias) {
        Set<String> s = topicsByAlias.get(alias);
        return s == null ? new HashSet<>() : s;
    }

    public boolean isOnline(String alias) {
        for (Conn c : conns) {
            if (alias.equals(c.alias)) return true;
        }
        return false;
    }

    public Set<Long> pending(String alias) {
        Map<Long, String> p = pendingByAlias.get(alias);
        if (p == null) return new HashSet<>();
        synchronized (p) {
            return new HashSet<>(p.keySet());
        }
    }

    /** Sends a t=5 message to the alias, or to everyone who registered the topic. Returns the mid. */
    public long publish(String target, JSONObject message) {
        long mid = nextMid.getAndIncrement();
        String msg = message.toJSONString();
        Set<String> aliases = new HashSet<>();
        for (Map.Entry<String, Set<String>> e : topicsByAlias.entrySet()) {
            if (e.getValue().contains(target)) aliases.add(e.getKey());
        }
        aliases.add(target);
        for (String alias : aliases) {
            Map<Long, String> p = pendingByAlias.computeIfAbsent(alias, k -> new LinkedHashMap<>());
            synchronized (p) {
                p.put(mid, msg);
            }
        }
        JSONObject frame = new JSONObject();
        frame.put("t", 5);
        frame.put("mid", mid);
        frame.put("msg", msg);
        for (Conn c : conns) {
            if (c.alias != null && aliases.contains(c.alias)) c.send(frame);
        }
        return mid;
    }

    /** Resets every client connection (RST), as a dropped link does. */
    public void dropConnections() {
        for (Conn c : conns) {
            try {
                c.socket.setSoLinger(true, 0);
            } catch (IOException ignored) {
            }
            c.close();
        }
    }

    public void close() {
        dropConnections();
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                accepted.incrementAndGet();
                Conn c = new Conn(s);
                conns.add(c);
                Thread t = new Thread(c::readLoop, "zpush-standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private class Conn {
        final Socket socket;
        volatile String alias;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void readLoop() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.trim().isEmpty()) continue;
                    JSONObject req = JSONObject.parseObject(line);
                    received.add(req);
                    handle(req);
                }
            } catch (Exception ignored) {
            } finally {
                close();
            }
        }

        void handle(JSONObject req) {
            JSONObject resp = new JSONObject();
            switch (req.getIntValue("t")) {
                case 1:
                    alias = req.getString("alias");
                    resp.put("t", -1);
                    break;
                case 2: {
                    if (alias == null) {
                        resp.put("t", 0);
                        resp.put("error", "no alias");
                        break;
                    }
                    Set<String> topics = topicsByAlias.computeIfAbsent(alias, k -> ConcurrentHashMap.newKeySet());
                    JSONArray arr = req.getJSONArray("topic");
                    if (arr != null) {
                        for (int i = 0; i < arr.size(); i++) topics.add(arr.getString(i));
                    }
                    resp.put("t", -2);
                    break;
                }
                case 3:
                    resp.put("t", -3);
                    if (alias != null && topicsByAlias.containsKey(alias)) {
                        resp.put("topic", new ArrayList<>(topicsByAlias.get(alias)));
                    }
                    break;
                case 4: {
                    resp.put("t", -4);
                    JSONArray msgs = new JSONArray();
                    Map<Long, String> p = alias == null ? null : pendingByAlias.get(alias);
                    if (p != null) {
                        synchronized (p) {
                            for (String m : p.values()) msgs.add(JSONObject.parseObject(m));
                        }
                    }
                    resp.put("msg", msgs.toJSONString());
                    break;
                }
                case -5: {
                    Map<Long, String> p = alias == null ? null : pendingByAlias.get(alias);
                    if (p != null) {
                        synchronized (p) {
                            p.remove(req.getLongValue("mid"));
                        }
                    }
                    return;
                }
                default:
                    resp.put("t", 0);
                    resp.put("error", "unknown type");
            }
            send(resp);
        }

        synchronized void send(JSONObject frame) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((frame.toJSONString() + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
