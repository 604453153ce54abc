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

public class AppWebServer {
    public static final String USER_ID = "ajb-user-1";
    public static final String DEVICE = "AJB0001";

    private HttpServer server;
    private String mainPassword = "123456";
    /** zone number -> armed ("1") or disarmed ("0"). */
    final Map<String, String> zones = new LinkedHashMap<>();
    /** output number -> on ("1") or off ("0"). */
    final Map<String, String> outputs = new LinkedHashMap<>();
    /** records: type 1 alarm, 2 control. */
    final List<JSONObject> records = new ArrayList<>();
    /** Requests seen, decoded ("method" names). */
    public final List<String> methods = new ArrayList<>();

    public AppWebServer() {
        for (int i = 1; i <= 4; i++) zones.put(String.valueOf(i), "0");
        outputs.put("1", "0");
        outputs.put("2", "1");
        record("1", "Zone 2 alarm");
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

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void record(String type, String text) {
        JSONObject r = new JSONObject();
        try {
            r.put("type", type);
            r.put("content", text);
            r.put("device_num", DEVICE);
            r.put("time", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        records.add(0, r);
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

    private JSONObject answer(JSONObject r) throws Exception {
        if (!USER_ID.equals(r.optString("user_id"))) return result("301"); // unknown user
        String method = r.optString("method");
        switch (method) {
            case "setDevicemainpsw0": { // change the operation password
                if (!mainPassword.equals(r.optString("user_oldpsw"))) return result("302");
                mainPassword = r.optString("user_newpsw");
                record("2", "Operation password changed");
                return result("0");
            }
            case "alert": { // arm / stay / disarm a zone ("" = all) with the operation password
                if (!mainPassword.equals(r.optString("devicemainpsw"))) return result("302");
                String type = r.optString("control_type"), zone = r.optString("zone");
                String state = "0".equals(type) ? "0" : "1";
                for (String z : zones.keySet()) {
                    if (zone.isEmpty() || zone.equals(z)) zones.put(z, state);
                }
                record("2", ("0".equals(state) ? "Disarm" : "Arm") + (zone.isEmpty() ? " all" : " zone " + zone));
                return result("0");
            }
            case "getAlertStatu":
                return rows(zones, "zoneno");
            case "switchOpt": {
                String out = r.optString("deviceout_num");
                if (!outputs.containsKey(out)) return result("404");
                outputs.put(out, r.optString("devices_state"));
                record("2", "Output " + out + ("1".equals(r.optString("devices_state")) ? " on" : " off"));
                return result("0");
            }
            case "getSwitchStatu":
                return rows(outputs, "outid");
            case "info": { // records of one type, paged
                int page = Math.max(1, r.optInt("page", 1)), size = Math.max(1, r.optInt("rows", 10));
                String type = r.optString("type");
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject rec : records) if (type.isEmpty() || type.equals(rec.optString("type"))) hits.add(rec);
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * size; i < hits.size() && i < page * size; i++) list.put(hits.get(i));
                return result("0").put("total", hits.size()).put("rows", list);
            }
            case "deviceList":
            case "getDevicestatu": {
                boolean armed = zones.containsValue("1");
                JSONObject d = new JSONObject().put("device_num", DEVICE).put("name", "Home gateway")
                        .put("online", "1").put("statu", armed ? "1" : "0");
                return result("0").put("rows", new JSONArray().put(d));
            }
            case "setMark":
                return result("0").put("mark", r.optString("mark"));
            default:
                return result("404");
        }
    }

    private static JSONObject rows(Map<String, String> map, String key) throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : map.entrySet()) {
            list.put(new JSONObject().put(key, e.getKey()).put("state", e.getValue()).put("device_num", DEVICE));
        }
        return result("0").put("total", map.size()).put("rows", list);
    }
}
