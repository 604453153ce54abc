/*
 * Part of the door-intercom REST API stand-in (see BackendServer): the discovery page's notices
 * (seeded into the backend's notice list), the seeded property work orders, and the file store:
 * download (filestore/getDownToken and the files it points at, GET files/<id>) and upload
 * (filestore/getUpToken hands out a one-time Qiniu-style upload token, xtea-encrypted as the app
 * expects; the Qiniu form upload, a multipart POST of token, key and file to the server's root,
 * stores the file under the token's id). An unknown file or token is refused.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.torrovia.doorbellphone.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PropertyRoutes {

    private final BackendServer server;
    /** File store: id -> bytes. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Upload tokens handed out and not used yet -> the id the file gets. */
    private final Map<String, String> uploadTokens = new HashMap<>();
    private int nextFile = 1;

    PropertyRoutes(BackendServer server) {
        this.server = server;
        for (String id : new String[]{"img-banner-1", "img-banner-2", "img-thumb-1", "img-thumb-2", "img-order-1"}) {
            files.put(id, ("image " + id).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The discovery page's notices (banner type 3, list type 4), added to the backend's notices. */
    static void seedDiscovery(List<JsonObject> notices) {
        long t0 = 1767225600000L; // 2026-01-01, the time in ms as the news list shows it
        notices.add(news("banner-1", 3, "Summer fair", "<p>Fair on the lawn</p>", "", "img-banner-1", "", t0));
        notices.add(news("banner-2", 3, "New gym", "", "http://web.doorbell.example/mobile/gym", "img-banner-2", "", t0));
        notices.add(news("news-1", 4, "Garden tips", "<p>Water in the <b>morning</b>.</p>", "", "", "img-thumb-1", t0 + 86400000L));
        notices.add(news("news-2", 4, "Lift check", "<p>The lifts are checked on Monday.</p>", "", "", "img-thumb-2", t0 + 2 * 86400000L));
    }

    /** Now as the work orders carry their times: yyyyMMddHHmmss as a number. */
    static long now() {
        return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
    }

    /** One message of a work order; userType "0" the resident, "1" the property's service staff. */
    static JsonObject logEntry(String id, String cid, String msg, String imgs, int type, String userType) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("cid", cid);
        e.addProperty("msg", msg);
        e.addProperty("imgs", imgs == null ? "" : imgs);
        e.addProperty("time", now());
        e.addProperty("type", type);
        e.addProperty("userType", userType);
        return e;
    }

    /**
     * Twelve work orders of the owner's house, newest first: types fix 1, idea 2, complaint 3,
     * other 0 in turn; wo-12 (a leaking pipe, with a picture) is being handled and has the
     * service staff's answer.
     */
    static void seedWorkOrders(List<JsonObject> orders) {
        String[] texts = {"Door bell is quiet", "More bicycle racks", "Noise at night", "Lost key card"};
        for (int i = 12; i >= 1; i--) {
            int type = new int[]{1, 2, 3, 0}[(i - 1) % 4];
            JsonObject f = new JsonObject();
            f.addProperty("id", "wo-" + i);
            f.addProperty("num", "WO" + (1000 + i));
            f.addProperty("cid", "user-1");
            f.addProperty("msg", i == 12 ? "Leaking pipe in the kitchen" : texts[(i - 1) % 4] + " " + i);
            f.addProperty("type", i == 12 ? 1 : type);
            f.addProperty("state", i == 12 ? 1 : i % 3);
            f.addProperty("time", 20260101080000L + i * 100);
            f.addProperty("imgs", i == 12 ? "img-order-1" : "");
            JsonArray log = new JsonArray();
            if (i == 12) {
                JsonObject answer = logEntry("log-12", "staff-1", "A plumber comes at 3 pm.", "", 1, "1");
                answer.addProperty("time", 20260101090000L);
                log.add(answer);
            }
            f.add("log", log);
            orders.add(f);
        }
    }

    private static JsonObject news(String id, int type, String title, String msg, String url, String imgId, String thumbImgId, long stime) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("type", type);
        n.addProperty("title", title);
        n.addProperty("summary", title);
        n.addProperty("msg", msg);
        n.addProperty("url", url);
        n.addProperty("imgId", imgId);
        n.addProperty("thumbImgId", thumbImgId);
        n.addProperty("stime", String.valueOf(stime));
        return n;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A session path of this part, or null when the path is not one of its. */
    JsonObject answer(String path, JsonObject b) {
        switch (path) {
            case "filestore/getDownToken": {
                String id = str(b, "fileId");
                if (id == null || !files.containsKey(id)) return BackendServer.error(404, "no such file");
                JsonObject o = BackendServer.ok();
                o.addProperty("url", server.baseUrl() + "files/" + id);
                return o;
            }
            case "filestore/getUpToken": {
                String id = "file-" + (nextFile++);
                JsonObject policy = new JsonObject();
                policy.addProperty("scope", "feedback:" + id);
                policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
                String upToken = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                        + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
                uploadTokens.put(upToken, id);
                JsonObject o = BackendServer.ok();
                o.addProperty("token", AppUtils.xteaEncrypt(upToken));
                o.addProperty("id", id);
                return o;
            }
            default:
                return null;
        }
    }

    /** The Qiniu form upload: multipart token, key, file; the answer names the key stored. */
    void upload(HttpExchange ex) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) raw.write(buf, 0, n);
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        int at = contentType.indexOf("boundary=");
        if (at >= 0) {
            String body = new String(raw.toByteArray(), StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("name=\"([^\"]*)\"");
            for (String part : body.split(Pattern.quote("--" + contentType.substring(at + 9).replace("\"", "")))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(part);
                if (headerEnd < 0 || !m.find() || m.start() > headerEnd) continue;
                String value = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                if (part.substring(0, headerEnd).contains("filename=")) {
                    file = value.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    fields.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        JsonObject answer = new JsonObject();
        int status;
        synchronized (server) {
            server.requests.add("upload " + fields.get("key"));
            String id = uploadTokens.remove(fields.get("token"));
            if (id == null || file == null || file.length == 0) {
                status = 401;
                answer.addProperty("error", id == null ? "invalid upload token" : "no file");
            } else {
                files.put(id, file);
                status = 200;
                answer.addProperty("key", fields.get("key"));
                answer.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.getResponseHeaders().add("X-Reqid", UUID.randomUUID().toString());
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** GET files/<id>: the stored bytes, or null. */
    byte[] file(String id) {
        return files.get(id);
    }
}
