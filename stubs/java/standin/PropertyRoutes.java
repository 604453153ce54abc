/*
 * Part of the door-intercom REST API stand-in (see BackendServer): the discovery page's notices
 * (seeded into the backend's notice list) and the file store's download side
 * (filestore/getDownToken and the files it points at, GET files/<id>). An unknown file is refused.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PropertyRoutes {

    private final BackendServer server;
    /** File store: id -> bytes. */
    final Map<String, byte[]> files = new LinkedHashMap<>();

    PropertyRoutes(BackendServer server) {
        this.server = server;
        for (String id : new String[]{"img-banner-1", "img-banner-2", "img-thumb-1", "img-thumb-2"}) {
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
            default:
                return null;
        }
    }

    /** GET files/<id>: the stored bytes, or null. */
    byte[] file(String id) {
        return files.get(id);
    }
}
