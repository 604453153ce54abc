/*
 * Stand-in for the legacy alarm-host backend (net/HttpClient, "AppWeb/mobile/mobile.action"): a
 * small HTTP server on 127.0.0.1 that speaks its form protocol. The form field "json" carries the
 * request as DES/hex (CipherUtils.make); the reply is the same encoding of a JSON object whose
 * "error" is "0" on success. In-memory state from a seed: one alarm host with its operation
 * password, zones (armed / disarmed), outputs (on / off) and the alarm and control records; every
 * answer is computed from the request and that state (a wrong password is refused, a switched
 * output stays switched). The app reaches it through its own server setting (ActivitySetIP, app
 * preference "default_ip"), which address() gives.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torrovia.doorbellphone.util.CipherUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppWebServer {
    public static final String USER_ID = "ajb-user-1";
    public static final String DEVICE = "1";

    private HttpServer server;
    private String mainPassword = "123456";
    private String hostName = "Home gateway";
    /** zone number -> 1 armed, 2 disarmed, 3 stay. */
    final Map<String, String> zones = new LinkedHashMap<>();
    final Map<String, String> zoneNames = new LinkedHashMap<>();
    /** output number -> on ("1") or off ("0"). */
    final Map<String, String> outputs = new LinkedHashMap<>();
    final Map<String, String> outputNames = new LinkedHashMap<>();
    /** marks (phones) registered with User/setMark. */
    final List<String> marks = new ArrayList<>();
    /** records, newest first: {"alarm": {...}} (type 1) or {"control_log": {...}} (type 2). */
    final List<JSONObject> alarms = new ArrayList<>();
    final List<JSONObject> controls = new ArrayList<>();
    /** Requests seen, decoded ("method" names; tests read it while requests come). */
    public final List<String> methods = new CopyOnWriteArrayList<>();
    private int clock = 0;

    public AppWebServer() {
        String[] rooms = {"Hall", "Kitchen", "Bedroom", "Garage"};
        for (int i = 1; i <= 4; i++) {
            zones.put(String.valueOf(i), "2");
            zoneNames.put(String.valueOf(i), "Zone " + i + " " + rooms[i - 1]);
        }
        outputs.put("1", "0");
        outputNames.put("1", "Siren");
        outputs.put("2", "1");
        outputNames.put("2", "Porch light");
        for (int i = 1; i <= 18; i++) {
            alarm("Zone " + (1 + i % 4), "Intrusion", rooms[i % 4]);
        }
        control("2", "Keypad");
    }

    public synchronized AppWebServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/AppWeb/mobile/mobile.action", this::handle);
        server.start();
        return this;
    }

    /** host:port, the value the server-IP setting takes. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized String mainPassword() {
        return mainPassword;
    }

    public synchronized String zoneState(String zone) {
        return zones.get(zone);
    }

    public synchronized String outputState(String output) {
        return outputs.get(output);
    }

    public synchronized String zoneName(String zone) {
        return zoneNames.get(zone);
    }

    public synchronized List<String> marks() {
        return new ArrayList<>(marks);
    }

    /** Stops without holding the lock, which a request still being handled waits for. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    /** Time of the next record, "yyyy-MM-dd HH:mm:ss.0" as the host writes it. */
    private String nextTime() {
        clock++;
        return String.format("2024-05-%02d %02d:%02d:00.0", 1 + clock / 24, clock % 24, clock % 60);
    }

    private void alarm(String terminal, String type, String address) {
        JSONObject r = new JSONObject();
        try {
            r.put("alarm", new JSONObject().put("tername", terminal).put("recvdate", nextTime())
                    .put("armtype", type).put("teraddr", address));
        } catch (Exception ignored) {
        }
        alarms.add(0, r);
    }

    private void control(String operationType, String operation) {
        JSONObject r = new JSONObject();
        try {
            r.put("control_log", new JSONObject().put("prodate", nextTime()).put("operationtype", operationType)
                    .put("operation", operation).put("teraddr", hostName));
        } catch (Exception ignored) {
        }
        controls.add(0, r);
    }

    private void handle(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        }
        String form = ex.getRequestMethod().equals("GET") ? ex.getRequestURI().getRawQuery() : bos.toString("UTF-8");
        String reply;
        try {
            String hex = null;
            for (String pair : (form == null ? "" : form).split("&")) {
                if (pair.startsWith("json=")) hex = URLDecoder.decode(pair.substring(5), "UTF-8");
            }
            JSONObject req = new JSONObject(CipherUtils.enmake(hex));
            JSONObject answer;
            synchronized (this) {
                methods.add(req.optString("method"));
                answer = answer(req);
            }
            reply = CipherUtils.make(answer.toString());
        } catch (Exception e) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject result(String error) throws Exception {
        return new JSONObject().put("error", error);
    }

    /** "", "0" and "-1" mean every device / zone / output. */
    private static boolean all(String value) {
        return value.isEmpty() || "0".equals(value) || "-1".equals(value);
    }

    private JSONObject answer(JSONObject r) throws Exception {
        if (!USER_ID.equals(r.optString("user_id"))) return result("301"); // unknown user
        String method = r.optString("method");
        switch (method) {
            case "setDevicemainpsw0": { // change the operation password
                if (!mainPassword.equals(r.optString("user_oldpsw"))) return result("302");
                mainPassword = r.optString("user_newpsw");
                return result("0");
            }
            case "alert": { // 1 arm, 2 disarm, 3 stay: one zone or all, with the operation password
                if (!mainPassword.equals(r.optString("devicemainpsw"))) return result("302");
                String type = r.optString("control_type"), zone = r.optString("zone"), device = r.optString("device");
                if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) return result("404");
                if (!all(device) && !DEVICE.equals(device)) return result("404");
                if (!all(zone) && !zones.containsKey(zone)) return result("404");
                for (String z : zones.keySet()) {
                    if (all(zone) || zone.equals(z)) zones.put(z, type);
                }
                control(type, r.optString("mark"));
                return result("0");
            }
            case "getAlertStatu": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> e : zones.entrySet()) {
                    list.put(new JSONObject().put("device_num", DEVICE).put("zoneno", e.getKey())
                            .put("statu", e.getValue()).put("name", zoneNames.get(e.getKey())));
                }
                return result("0").put("total", list.length()).put("rows", list);
            }
            case "switchOpt": { // one output or all ("0") on / off
                String out = r.optString("deviceout_num");
                if (!all(out) && !outputs.containsKey(out)) return result("404");
                for (String o : outputs.keySet()) {
                    if (all(out) || out.equals(o)) outputs.put(o, r.optString("devices_state"));
                }
                return result("0");
            }
            case "getSwitchStatu": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> e : outputs.entrySet()) {
                    list.put(new JSONObject().put("device_num", DEVICE).put("outid", e.getKey())
                            .put("state", e.getValue()).put("name", outputNames.get(e.getKey())));
                }
                return result("0").put("total", list.length()).put("rows", list);
            }
            case "info": { // records of one type (1 alarm, 2 control), paged
                int page = Math.max(1, r.optInt("page", 1)), size = Math.max(1, r.optInt("rows", 10));
                List<JSONObject> hits = "2".equals(r.optString("type")) ? controls : alarms;
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * size; i < hits.size() && i < page * size; i++) list.put(hits.get(i));
                return result("0").put("total", hits.size()).put("rows", list);
            }
            case "getDevicestatu": { // 1 armed (a zone armed), 3 stay, 2 disarmed
                String statu = zones.containsValue("1") ? "1" : zones.containsValue("3") ? "3" : "2";
                JSONObject d = new JSONObject().put("device_num", DEVICE).put("name", hostName)
                        .put("online", "1").put("statu", statu).put("alarm", "0");
                return result("0").put("rows", new JSONArray().put(d));
            }
            case "deviceList":
                return result("0").put("rows", new JSONArray().put(new JSONObject().put("device_num", DEVICE).put("name", hostName)));
            case "setMark":
                if (r.optString("mark").isEmpty()) return result("404");
                if (!marks.contains(r.optString("mark"))) marks.add(r.optString("mark"));
                return result("0").put("mark", r.optString("mark"));
            case "setDevice": { // names: a zone ({zoneno, zonename}) or an output ({outid, outname})
                JSONObject d = r.getJSONArray("devices").getJSONObject(0);
                JSONObject zone = d.getJSONArray("zone").optJSONObject(0), out = d.getJSONArray("out").optJSONObject(0);
                boolean done = false;
                if (zone != null && !zone.optString("zonename").isEmpty() && zones.containsKey(zone.optString("zoneno"))) {
                    zoneNames.put(zone.optString("zoneno"), zone.optString("zonename"));
                    done = true;
                }
                if (out != null && !out.optString("outname").isEmpty() && outputs.containsKey(out.optString("outid"))) {
                    outputNames.put(out.optString("outid"), out.optString("outname"));
                    done = true;
                }
                return result(done ? "0" : "404");
            }
            default:
                return result("404");
        }
    }
}
