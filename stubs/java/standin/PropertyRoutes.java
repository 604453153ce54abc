/*
 * Part of the door-intercom REST API stand-in (see BackendServer): the community notices and news
 * (info/getReleaseInfoList, info/getInfo) and the file store's download side (filestore/getDownToken
 * and the files it points at). In-memory state from a small seed; answers are computed from the
 * request: notices are filtered by type and community and paged, an unknown id is refused.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PropertyRoutes {

    static final class Notice {
        final String id, title, msg, url, imgId, thumbImgId, summary;
        final int type;
        final long stime;

        Notice(String id, int type, String title, String msg, String url, String imgId, String thumbImgId, String summary, long stime) {
            this.id = id; this.type = type; this.title = title; this.msg = msg; this.url = url;
            this.imgId = imgId; this.thumbImgId = thumbImgId; this.summary = summary; this.stime = stime;
        }
    }

    private final BackendServer server;
    final List<Notice> notices = new ArrayList<>();
    /** File store: id -> bytes. */
    final Map<String, byte[]> files = new LinkedHashMap<>();

    PropertyRoutes(BackendServer server) {
        this.server = server;
        long day = 24L * 3600 * 1000, t0 = 1767225600000L; // 2026-01-01
        // type 1 community notices, 2 home banner, 3 discovery banner, 4 discovery list
        for (int i = 1; i <= 17; i++) {
            notices.add(new Notice("notice-" + i, 1, "Notice " + i, "<p>Text of notice " + i + "</p>", "", "", "", "", t0 + i * day));
        }
        notices.add(new Notice("notice-link", 1, "[Water cut](http://web.doorbell.example/mobile/water)", "", "", "", "", "", t0));
        notices.add(new Notice("banner-1", 3, "Summer fair", "<p>Fair on the lawn</p>", "", "img-banner-1", "", "", t0));
        notices.add(new Notice("banner-2", 3, "New gym", "", "http://web.doorbell.example/mobile/gym", "img-banner-2", "", "", t0));
        notices.add(new Notice("news-1", 4, "Garden tips", "<p>Water in the <b>morning</b>.</p><img src=\"x.png\">", "", "", "img-thumb-1", "Plants", t0 + day));
        notices.add(new Notice("news-2", 4, "Lift check", "<p>The lifts are checked on Monday.</p>", "", "", "img-thumb-2", "Lifts", t0 + 2 * day));
        notices.add(new Notice("home-1", 2, "Welcome", "<p>Welcome home</p>", "", "img-banner-1", "", "", t0));
        for (String id : new String[]{"img-banner-1", "img-banner-2", "img-thumb-1", "img-thumb-2"}) {
            files.put(id, ("image " + id).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    /** A session path of this part, or null when the path is not one of its. */
    JsonObject answer(String path, JsonObject b) {
        switch (path) {
            case "info/getReleaseInfoList": {
                JsonArray range = b.has("range") ? b.getAsJsonArray("range") : new JsonArray();
                String community = range.size() > 1 && !range.get(1).isJsonNull() ? range.get(1).getAsString() : null;
                int type = num(b, "type", 0), page = num(b, "page", 1), size = num(b, "size", 15);
                List<Notice> hits = new ArrayList<>();
                if ("community-1".equals(community)) {
                    for (Notice n : notices) if (n.type == type) hits.add(n);
                }
                JsonObject o = BackendServer.ok();
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i >= 0 && i < hits.size() && i < page * size; i++) {
                    list.add(item(hits.get(i)));
                }
                o.addProperty("total", hits.size());
                o.add("list", list);
                return o;
            }
            case "info/getInfo": {
                for (Notice n : notices) {
                    if (n.id.equals(str(b, "infoId"))) {
                        JsonObject o = BackendServer.ok();
                        o.addProperty("title", n.title);
                        o.addProperty("msg", n.msg);
                        o.addProperty("type", String.valueOf(n.type));
                        o.addProperty("stime", String.valueOf(n.stime));
                        o.addProperty("url", n.url);
                        o.addProperty("communityId", "community-1");
                        return o;
                    }
                }
                return BackendServer.error(404, "no such notice");
            }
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

    private static JsonObject item(Notice n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("type", n.type);
        o.addProperty("title", n.title);
        o.addProperty("url", n.url);
        o.addProperty("imgId", n.imgId);
        o.addProperty("thumbImgId", n.thumbImgId);
        o.addProperty("summary", n.summary);
        o.addProperty("stime", String.valueOf(n.stime));
        o.addProperty("etime", String.valueOf(n.stime + 30L * 24 * 3600 * 1000));
        return o;
    }
}
