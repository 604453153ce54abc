/*
 * Stand-in for the door-intercom REST API (Constants.BASEURL, JSON POST "group/method") and the
 * third-party token API (Constants.THIRDPARTY, authorization/*). A small HTTP server on 127.0.0.1
 * with in-memory state from a seed: one area, community, building, cell, two doors, an elevator,
 * an owner account and a family member. Every answer is computed from the request and the state:
 * a wrong password or SMS code is refused, a changed password is the new one, an unknown token is
 * a lost session (error 412). The app reaches it through the system properties smarthouse.api and
 * smarthouse.thirdparty (read in RequestApi); start() sets them. It also stands in for the JD
 * property host (smarthouse.wojia, read in LifeFragment): kingdee/getTicket makes a ticket for the
 * session's account, and api/users/access_token (a form) trades only such a ticket for a token.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torrovia.doorbellphone.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {

    /** Seed: the owner's phone and password, the member's phone. */
    public static final String OWNER_PHONE = "13800000001";
    public static final String OWNER_PASSWORD = "123456";
    public static final String MEMBER_PHONE = "13800000002";
    /** An account whose phone number was never verified: its login asks to check the number (306). */
    public static final String NEW_PHONE = "13800000003";

    static final class User {
        String id, phone, password, name, type, openpsw = "135790", selCell = "cell-1";
        boolean verified = true;
        User(String id, String phone, String password, String name, String type) {
            this.id = id; this.phone = phone; this.password = password; this.name = name; this.type = type;
        }
    }

    private HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, String> phoneByToken = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final List<String> services = new ArrayList<>();
    /** The newest published app version (app/getAppInfo) and whether installing it is forced. */
    public volatile int appVersion = 1;
    public volatile int appForceUpgrade = 0;
    private String callPhone = "";
    private String canCall = "0";
    private final Map<String, JsonObject> userConfigs = new LinkedHashMap<>();
    private final Map<String, String> faceTokens = new LinkedHashMap<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final List<JsonObject> callLogs = new ArrayList<>();
    private final List<JsonObject> openLogs = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    /** JD tickets handed out, with the phone each was made for. */
    private final Map<String, String> jdTickets = new LinkedHashMap<>();
    private int nextId = 100;
    /** Requests seen, as "path body" lines (for tests that check what was sent; they read it while requests come). */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Notices, news and the file store. */
    final PropertyRoutes property = new PropertyRoutes(this);
    /** The alarm gateways a house can bind. */
    final GatewayRoutes gateways = new GatewayRoutes();

    public BackendServer() {
        usersByPhone.put(OWNER_PHONE, new User("user-1", OWNER_PHONE, OWNER_PASSWORD, "Lin Owner", "1"));
        usersByPhone.put(MEMBER_PHONE, new User("user-2", MEMBER_PHONE, "654321", "Lin Member", "2"));
        User fresh = new User("user-3", NEW_PHONE, "112233", "Lin Tenant", "3");
        fresh.verified = false;
        usersByPhone.put(NEW_PHONE, fresh);
        services.add("propertyMsg");
        services.add("feedback");
        services.add("tempPassword");
        services.add("elevatorControl");
        services.add("JDRepair");
        services.add("lubanyangche");
        notices.add(notice("info-1", 1, "Water cut on Friday", "The water is off from 9 to 12."));
        notices.add(notice("info-2", 2, "Garden Court summer fair", "Saturday on the lawn."));
        PropertyRoutes.seedDiscovery(notices);
        PropertyRoutes.seedWorkOrders(feedbacks);
        seedLogs();
    }

    private static JsonObject notice(String id, int type, String title, String msg) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("type", type);
        n.addProperty("title", title);
        n.addProperty("summary", msg);
        n.addProperty("msg", msg);
        n.addProperty("stime", "1704099600000"); // 2024-01-01 09:00 UTC, in ms as the app reads it
        return n;
    }

    private static JsonObject page(List<JsonObject> all, JsonObject b) {
        // pages count from 1; a caller counting from 0 asks page 0 for the first one
        int page = Math.max(1, b.has("page") ? b.get("page").getAsInt() : 1);
        int size = b.has("size") ? b.get("size").getAsInt() : all.size();
        JsonObject o = ok();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            list.add(all.get(i));
        }
        o.addProperty("total", all.size());
        o.add("list", list);
        return o;
    }

    private JsonObject find(List<JsonObject> all, String id) {
        for (JsonObject o : all) {
            if (o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }

    /** Starts on a free port of 127.0.0.1 and points the app at it. */
    public synchronized BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("smarthouse.api", baseUrl());
        System.setProperty("smarthouse.thirdparty", baseUrl());
        System.setProperty("smarthouse.wojia", baseUrl());
        // the file store's upload host (Qiniu form upload, util/PictureUploader)
        System.setProperty("smarthouse.qiniu", uploadHost());
        return this;
    }

    /** host:port of the file store's upload (the server's root). */
    public String uploadHost() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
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

    /** The code last sent by SMS to this phone (what the user reads on the phone), or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The seeded alarm gateway's password and the house it is bound to (null: none). */
    public synchronized String gatewayPassword() {
        return gateways.gateway.password;
    }

    public synchronized String gatewayCell() {
        return gateways.gateway.cellId;
    }

    public synchronized String passwordOf(String phone) {
        User u = usersByPhone.get(phone);
        return u == null ? null : u.password;
    }

    public synchronized List<String> requestPaths() {
        List<String> paths = new ArrayList<>();
        for (String r : requests) {
            paths.add(r.split(" ", 2)[0]);
        }
        return paths;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/")) {
            byte[] file;
            synchronized (this) {
                file = property.file(path.substring(6));
            }
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) try (OutputStream os = ex.getResponseBody()) { os.write(file); }
            ex.close();
            return;
        }
        if (path.isEmpty() && "POST".equals(ex.getRequestMethod())) {
            property.upload(ex);
            return;
        }
        String bodyText = read(ex.getRequestBody());
        if (path.equals("api/users/access_token")) {
            JsonObject answer;
            synchronized (this) {
                requests.add(path + " " + bodyText);
                answer = jdAccessToken(form(bodyText));
            }
            byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
            return;
        }
        JsonObject body = bodyText.isEmpty() ? new JsonObject() : JsonParser.parseString(bodyText).getAsJsonObject();
        if (path.startsWith("face/getHeadFace/")) {
            byte[] face;
            synchronized (this) {
                requests.add(path);
                face = headFace(path.substring("face/getHeadFace/".length()));
            }
            ex.sendResponseHeaders(face == null ? 404 : 200, face == null ? -1 : face.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (face != null) os.write(face);
            }
            return;
        }
        JsonObject answer;
        synchronized (this) {
            requests.add(path + " " + bodyText);
            answer = answer(path, body);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toString("UTF-8");
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) fields.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), java.net.URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    /** The JD host: a ticket it made for this username becomes an access token and the page to open. */
    private JsonObject jdAccessToken(Map<String, String> form) {
        String ticket = form.get("ticket");
        if (ticket == null || !jdTickets.containsKey(ticket) || !jdTickets.get(ticket).equals(form.get("username"))) {
            return error(401, "invalid ticket");
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", "jd-" + UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("url", baseUrl() + "jd/home?type=" + form.get("type"));
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("error", 0);
        o.addProperty("errormsg", "ok");
        return o;
    }

    static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("errormsg", msg);
        return o;
    }

    private JsonObject answer(String path, JsonObject b) {
        switch (path) {
            case "user/login": {
                User u = usersByPhone.get(str(b, "phone"));
                if (u == null) return error(301, "account does not exist");
                if (!u.password.equals(AppUtils.xteaDecrypt(str(b, "password")))) return error(302, "wrong password");
                if (!u.verified) return error(306, "check the phone number first");
                String token = UUID.randomUUID().toString().replace("-", "");
                phoneByToken.put(token, u.phone);
                JsonObject o = ok();
                o.addProperty("token", token);
                return o;
            }
            case "user/getSMSCode": {
                String phone = str(b, "phone");
                if (!usersByPhone.containsKey(phone)) return error(301, "account does not exist");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                return ok();
            }
            case "user/checkSMSCode": {
                String code = smsCodes.get(str(b, "phone"));
                if (code == null || !code.equals(str(b, "code"))) return error(303, "wrong verification code");
                usersByPhone.get(str(b, "phone")).verified = true;
                return ok();
            }
            case "user/setNewPsw": {
                String phone = str(b, "phone");
                User u = usersByPhone.get(phone);
                if (u == null) return error(301, "account does not exist");
                if (!smsCodes.containsKey(phone)) return error(303, "verify the phone first");
                u.password = AppUtils.xteaDecrypt(str(b, "password"));
                smsCodes.remove(phone);
                JsonObject o = ok();
                String token = UUID.randomUUID().toString().replace("-", "");
                phoneByToken.put(token, phone);
                o.addProperty("token", token);
                return o;
            }
            case "authorization/getAccessToken":
            case "authorization/verifyAccessToken": {
                JsonObject data = b.has("data") && b.get("data").isJsonObject() ? b.getAsJsonObject("data") : new JsonObject();
                // getAccessToken takes the session token; verifyAccessToken the access token handed out ("at-" + it)
                String access = str(data, "accessToken");
                String token = path.endsWith("getAccessToken") ? str(data, "token")
                        : access != null && access.startsWith("at-") ? access.substring(3) : null;
                JsonObject o = new JsonObject();
                String phone = token == null ? null : phoneByToken.get(token);
                if (phone == null) {
                    o.addProperty("code", 401);
                    o.addProperty("message", "invalid token");
                    return o;
                }
                o.addProperty("code", 0);
                JsonObject d = new JsonObject();
                d.addProperty("accessToken", "at-" + token);
                d.addProperty("phone", phone);
                o.add("data", d);
                return o;
            }
            default:
                break;
        }
        if (path.equals("app/getAppInfo")) {
            JsonObject o = ok();
            JsonArray apps = new JsonArray();
            JsonObject app = new JsonObject();
            app.addProperty("appid", "smarthouse");
            app.addProperty("version", appVersion);
            app.addProperty("is_force_upgrade", appForceUpgrade);
            app.addProperty("url", baseUrl() + "apk/smarthouse-" + appVersion + ".apk");
            app.addProperty("info", "version " + appVersion);
            apps.add(app);
            o.add("apps", apps);
            return o;
        }
        // everything below needs a session
        String phone = phoneByToken.get(str(b, "token"));
        if (phone == null) return error(412, "login expired");
        User user = usersByPhone.get(phone);
        switch (path) {
            case "user/init": {
                JsonObject o = ok();
                o.addProperty("name", user.name);
                o.addProperty("userId", user.id);
                o.addProperty("openpsw", user.openpsw);
                o.addProperty("selCell", user.selCell);
                o.add("list", cells(user));
                return o;
            }
            case "user/getCellList": {
                JsonObject o = ok();
                o.add("list", cells(user));
                return o;
            }
            case "user/selCell":
                if (!"cell-1".equals(str(b, "cellId")) && !"cell-2".equals(str(b, "cellId"))) return error(404, "no such house");
                user.selCell = str(b, "cellId");
                return ok();
            case "user/logout":
                phoneByToken.remove(str(b, "token"));
                return ok();
            case "user/updatePsw": {
                String oldPsw = AppUtils.xteaDecrypt(str(b, "oldPassword"));
                String newPsw = AppUtils.xteaDecrypt(str(b, "newPassword"));
                if ("2".equals(str(b, "type"))) {
                    if (!user.openpsw.equals(oldPsw)) return error(302, "wrong password");
                    user.openpsw = newPsw;
                } else {
                    if (!user.password.equals(oldPsw)) return error(302, "wrong password");
                    user.password = newPsw;
                }
                return ok();
            }
            case "user/updateName": {
                String name = str(b, "name");
                if (name == null || name.trim().isEmpty()) return error(400, "name is empty");
                user.name = name;
                return ok();
            }
            case "user/getDoorList": {
                if (!"community-1".equals(str(b, "communityId"))) return error(404, "no such community");
                JsonObject o = ok();
                JsonArray doorbells = new JsonArray();
                if ("build-1".equals(str(b, "buildId"))) doorbells.add(door("door-1", 1, "Building 1 entrance", "01"));
                JsonArray enclosures = new JsonArray();
                enclosures.add(door("door-2", 2, "North gate", "0001"));
                o.add("doorbells", doorbells);
                o.add("enclosures", enclosures);
                return o;
            }
            case "community/getConfig": {
                if (!"community-1".equals(str(b, "communityId"))) return error(404, "no such community");
                JsonObject o = ok();
                o.add("services", gson.toJsonTree(services));
                return o;
            }
            case "kingdee/getTicket": {
                String ticket = "jdt-" + UUID.randomUUID().toString().replace("-", "");
                jdTickets.put(ticket, phone);
                JsonObject o = ok();
                o.addProperty("ticket", ticket);
                return o;
            }
            case "plus/updateJPushBindDevice":
                return str(b, "jPushId") == null ? error(400, "no registration id") : ok();
            case "user/getUserList": {
                JsonObject o = ok();
                JsonArray list = new JsonArray();
                for (User u : usersByPhone.values()) {
                    JsonObject m = new JsonObject();
                    m.addProperty("userId", u.id);
                    m.addProperty("name", u.name);
                    m.addProperty("phone", AppUtils.xteaEncrypt(u.phone));
                    m.addProperty("type", u.type);
                    list.add(m);
                }
                o.add("list", list);
                return o;
            }
            case "user/delUser": {
                if (!"1".equals(user.type)) return error(403, "only the owner may remove members");
                String id = str(b, "userId");
                for (Map.Entry<String, User> e : new ArrayList<>(usersByPhone.entrySet())) {
                    if (e.getValue().id.equals(id) && !e.getValue().phone.equals(phone)) {
                        usersByPhone.remove(e.getKey());
                        phoneByToken.values().remove(e.getKey());
                        return ok();
                    }
                }
                return error(404, "no such member");
            }
            case "door/open": {
                if (!"door-1".equals(str(b, "doorId")) && !"door-2".equals(str(b, "doorId"))) return error(404, "no such door");
                JsonObject log = new JsonObject();
                log.addProperty("id", "open-" + (nextId++));
                log.addProperty("communityId", "community-1");
                log.addProperty("communityName", "Garden Court");
                log.addProperty("buildId", "build-1");
                log.addProperty("buildName", "Building 1");
                log.addProperty("cellId", "cell-1");
                log.addProperty("cellName", "Unit 101");
                log.addProperty("openInfo", user.name);
                log.addProperty("openType", "7");
                log.addProperty("openTime", new java.text.SimpleDateFormat("yyyyMMddHHmm", java.util.Locale.US).format(new java.util.Date()));
                log.addProperty("doorName", "door-1".equals(str(b, "doorId")) ? "Building 1 entrance" : "North gate");
                openLogs.add(0, log);
                return ok();
            }
            case "log/getOpenDoorLogList":
                return page(openLogs, b);
            case "door/getOpenDoorLog": {
                JsonObject log = find(openLogs, str(b, "recordId"));
                if (log == null) return error(404, "no such record");
                JsonObject o = ok();
                o.add("openDoorLog", log);
                return o;
            }
            case "log/getCallLog":
                return page(callLogs, b);
            case "log/deleteCallLog": {
                JsonArray ids = b.has("ids") ? b.getAsJsonArray("ids") : new JsonArray();
                for (JsonElement id : ids) {
                    JsonObject c = find(callLogs, id.getAsString());
                    if (c != null) callLogs.remove(c);
                }
                return ok();
            }
            case "info/getReleaseInfoList": {
                int type = b.has("type") ? b.get("type").getAsInt() : 0;
                List<JsonObject> ofType = new ArrayList<>();
                for (JsonObject n : notices) {
                    if (n.get("type").getAsInt() == type) ofType.add(n);
                }
                return page(ofType, b);
            }
            case "info/getInfo": {
                JsonObject n = find(notices, str(b, "infoId"));
                if (n == null) return error(404, "no such notice");
                JsonObject o = ok();
                for (Map.Entry<String, JsonElement> e : n.entrySet()) o.add(e.getKey(), e.getValue());
                o.addProperty("error", 0);
                return o;
            }
            case "user/getCellCallPhone": {
                JsonObject o = ok();
                o.addProperty("callphone", callPhone);
                o.addProperty("cancall", canCall);
                return o;
            }
            case "user/setCellCallPhone":
                if (!"1".equals(user.type)) return error(403, "only the owner may set the call transfer");
                canCall = b.has("state") ? b.get("state").getAsString() : canCall;
                if (str(b, "number") != null) callPhone = str(b, "number");
                return ok();
            case "user/getConfig": {
                JsonObject o = ok();
                o.addProperty("config", gson.toJson(userConfigs.containsKey(phone) ? userConfigs.get(phone) : new JsonObject()));
                return o;
            }
            case "user/updateConfig":
                userConfigs.put(phone, b.has("config") ? b.getAsJsonObject("config") : new JsonObject());
                return ok();
            case "user/addUser": {
                if (!"1".equals(user.type)) return error(403, "only the owner may add members");
                // the app sends the phone xtea-encrypted
                String account = AppUtils.xteaDecrypt(str(b, "account"));
                if (account == null || usersByPhone.containsKey(account)) return error(434, "already a member");
                User u = new User("user-" + (nextId++), account, "000000", str(b, "user"), b.has("type") ? b.get("type").getAsString() : "2");
                usersByPhone.put(account, u);
                return ok();
            }
            case "user/removeUser":
                if (!user.id.equals(str(b, "userId"))) return error(403, "not this user");
                usersByPhone.remove(phone);
                phoneByToken.values().removeIf(phone::equals);
                return ok();
            case "face/checkFace": {
                // faceToken, when given, names the member checked (the member list asks so)
                User checked = str(b, "faceToken") == null || str(b, "faceToken").isEmpty() ? user : userById(str(b, "faceToken"));
                if (checked == null) return error(404, "no such member");
                JsonObject o = ok();
                // 0 nothing entered, 1 a face token only, 2 a face picture entered
                o.addProperty("faceState", faces.containsKey(checked.id) ? "2" : faceTokens.containsKey(checked.phone) ? "1" : "0");
                o.addProperty("phone", checked.phone);
                o.addProperty("userId", checked.id);
                return o;
            }
            case "face/updateFaceToken":
                if (str(b, "faceToken") == null) return error(400, "no face token");
                faceTokens.put(phone, str(b, "faceToken"));
                return ok();
            case "feedback/createFeedback": {
                JsonObject f = new JsonObject();
                f.addProperty("id", "fb-" + (nextId++));
                f.addProperty("num", "WO" + nextId);
                f.addProperty("cid", str(b, "token"));
                f.addProperty("msg", str(b, "content"));
                f.addProperty("type", b.has("type") ? b.get("type").getAsInt() : 0);
                f.addProperty("state", 0);
                f.addProperty("time", PropertyRoutes.now());
                f.addProperty("imgs", str(b, "attachment"));
                f.add("log", new JsonArray());
                feedbacks.add(0, f);
                return ok();
            }
            case "feedback/getFeedbackList": {
                int type = b.has("type") ? b.get("type").getAsInt() : 0;
                List<JsonObject> ofType = new ArrayList<>();
                for (JsonObject f : feedbacks) {
                    // -1: all work orders (types 0-3; app feedback is 100 and up)
                    if (type == -1 ? f.get("type").getAsInt() < 100 : f.get("type").getAsInt() == type) ofType.add(f);
                }
                JsonObject o = page(ofType, b);
                o.addProperty("total", String.valueOf(ofType.size()));
                return o;
            }
            case "feedback/getFeedback": {
                JsonObject f = find(feedbacks, str(b, "feedbackId"));
                if (f == null) return error(404, "no such feedback");
                JsonObject o = ok();
                for (Map.Entry<String, JsonElement> e : f.entrySet()) {
                    if (!e.getKey().equals("log")) o.add(e.getKey(), e.getValue());
                }
                o.add("list", f.get("log"));
                o.addProperty("error", 0);
                return o;
            }
            case "feedback/getFeedbackLog": {
                JsonObject f = find(feedbacks, str(b, "feedbackId"));
                if (f == null) return error(404, "no such feedback");
                JsonObject o = ok();
                o.add("list", f.get("log"));
                return o;
            }
            case "feedback/sendFeedback":
            case "feedback/contentFeedback": {
                String id = str(b, "feedbackId");
                JsonObject f = find(feedbacks, id);
                if (f == null) return error(404, "no such feedback");
                if (f.get("state").getAsInt() == 4) return error(440, "the work order is closed");
                boolean rating = path.equals("feedback/contentFeedback");
                // a rating (contentFeedback: its level comes as "state") closes the order
                if (rating && f.get("state").getAsInt() != 3) return error(441, "the work order is not solved yet");
                JsonObject entry = PropertyRoutes.logEntry("log-" + (nextId++), str(b, "token"), str(b, "content"),
                        str(b, "attachment"), f.get("type").getAsInt(), "0");
                entry.addProperty("state", f.get("state").getAsInt());
                f.getAsJsonArray("log").add(entry);
                if (rating) {
                    f.addProperty("stars", b.get("state").getAsInt());
                    f.addProperty("state", 4);
                }
                return ok();
            }
            case "feedback/updateFeedbackState": {
                JsonObject f = find(feedbacks, str(b, "feedBackId"));
                if (f == null) return error(404, "no such feedback");
                // an empty type is the user's "solved": the order waits for the rating
                String type = str(b, "type");
                f.addProperty("state", type == null || type.isEmpty() ? 3 : Integer.parseInt(type));
                return ok();
            }
            case "door/elevatorControl":
                // the seeded lift of Building 1 is called to a house (floor = cell) of it, up or down
                if (!"build-1".equals(str(b, "devId")) || !("cell-1".equals(str(b, "floor")) || "cell-2".equals(str(b, "floor")))
                        || !("up".equals(str(b, "cmd")) || "down".equals(str(b, "cmd")))) return error(404, "no such lift");
                return ok();
            case "call/cancelDoorCall":
            case "call/monitor":
            case "call/doorCall":
                return ok();
            case "plus/getCellBandList": {
                // the camera account bound to the house: the owner's phone, the house's camera password
                JsonObject o = ok();
                JsonArray list = new JsonArray();
                String cellId = str(b, "cellId");
                if (cellId != null && cellId.startsWith("cell-")) {
                    JsonObject info = new JsonObject();
                    info.addProperty("phone", AppUtils.xteaEncrypt(OWNER_PHONE));
                    info.addProperty("password", AppUtils.xteaEncrypt("cam-" + cellId));
                    info.addProperty("addressId", "address-" + cellId);
                    JsonObject item = new JsonObject();
                    item.addProperty("type", 1);
                    item.add("info", info);
                    list.add(item);
                }
                gateways.listBound(cellId, list);
                o.add("list", list);
                return o;
            }
            case "plus/bandAJBGateway":
            case "plus/bandQRAJBGateway":
            case "plus/setAJBGatewayPsw":
            case "plus/unBandAJBGateway":
                return gateways.answer(path, b);
            case "elevator/list": {
                JsonObject o = ok();
                JsonArray list = new JsonArray();
                if ("community-1".equals(str(b, "communityId"))) {
                    JsonObject e = new JsonObject();
                    e.addProperty("id", "elevator-1");
                    e.addProperty("name", "Lift A");
                    e.addProperty("bluetoothId", "A1B2C3");
                    e.addProperty("deviceIndex", "1");
                    list.add(e);
                }
                o.add("list", list);
                return o;
            }
            default: {
                JsonObject smartDoor = smartDoorAnswer(path, b, user);
                JsonObject more = smartDoor != null ? smartDoor : property.answer(path, b);
                return more != null ? more : error(404, "unknown path " + path);
            }
        }
    }

    // ---- smart-door screens: call transfer, members, lift call, call and open-door logs, captures, faces ----

    /** Entered faces (pictures) by user id. */
    private final Map<String, byte[]> faces = new LinkedHashMap<>();

    /** Call log and open-door log of cell-1, newest first; captures are named by file id. */
    private void seedLogs() {
        for (int i = 20; i >= 1; i--) {
            JsonObject c = new JsonObject();
            c.addProperty("id", "call-" + i);
            c.addProperty("callName", i % 2 == 0 ? "Building 1 entrance" : "North gate");
            c.addProperty("callType", i % 3);
            c.addProperty("calltime", 202401010900L + i);
            c.addProperty("communityId", "community-1");
            c.addProperty("buildId", "build-1");
            c.addProperty("cellId", "cell-1");
            c.addProperty("img", "capture-" + i);
            callLogs.add(c);
        }
        for (int i = 12; i >= 1; i--) {
            JsonObject o = new JsonObject();
            o.addProperty("id", "open-" + i);
            o.addProperty("communityId", "community-1");
            o.addProperty("communityName", "Garden Court");
            o.addProperty("buildId", "build-1");
            o.addProperty("buildName", "Building 1");
            o.addProperty("cellId", "cell-1");
            o.addProperty("cellName", "Unit 101");
            o.addProperty("doorName", i % 2 == 0 ? "Building 1 entrance" : "North gate");
            o.addProperty("userName", "Lin Owner");
            o.addProperty("openType", String.valueOf(i % 13));
            o.addProperty("openTime", 202401010800L + i);
            o.addProperty("bodyTemp", i % 4 == 0 ? "36.6" : "");
            o.addProperty("img", "capture-open-" + i);
            openLogs.add(o);
        }
    }

    private JsonObject smartDoorAnswer(String path, JsonObject b, User user) {
        switch (path) {
            case "filestore/getDownToken":
            case "fileStore/getFileById": {
                String id = str(b, "fileId");
                if (id == null || !id.startsWith("capture-")) return null; // the file store's own files (PropertyRoutes)
                JsonObject o = ok();
                o.addProperty("url", baseUrl() + "files/" + id + ".jpg?token=" + str(b, "token"));
                return o;
            }
            case "face/updateFace": {
                String who = str(b, "faceToken");
                User u = who == null || who.isEmpty() ? user : userById(who);
                if (u == null) return error(404, "no such member");
                String image = str(b, "faceImage");
                if (image == null || image.isEmpty()) return error(400, "no picture");
                faces.put(u.id, java.util.Base64.getMimeDecoder().decode(image));
                return ok();
            }
            default:
                return null;
        }
    }

    private User userById(String id) {
        for (User u : usersByPhone.values()) if (u.id.equals(id)) return u;
        return null;
    }

    /** The entered face of the user with this session token or user id, or null. */
    private byte[] headFace(String tokenOrId) {
        String phone = phoneByToken.get(tokenOrId);
        User u = phone != null ? usersByPhone.get(phone) : userById(tokenOrId);
        return u == null ? null : faces.get(u.id);
    }

    private static JsonObject door(String id, int index, String name, String num) {
        JsonObject d = new JsonObject();
        d.addProperty("doorId", id);
        d.addProperty("index", index);
        d.addProperty("name", name);
        d.addProperty("num", num);
        d.addProperty("bluetooth", "1");
        return d;
    }

    /** The owner's houses: Unit 101 and Unit 102 of Building 1. */
    static final String[][] CELLS = {{"cell-1", "Unit 101", "0101"}, {"cell-2", "Unit 102", "0102"}};

    private static JsonArray cells(User user) {
        JsonArray list = new JsonArray();
        for (String[] cell : CELLS) {
            JsonObject c = new JsonObject();
            c.addProperty("areaId", "area-1");
            c.addProperty("area", "East District");
            c.addProperty("communityId", "community-1");
            c.addProperty("communityName", "Garden Court");
            c.addProperty("buildId", "build-1");
            c.addProperty("buildName", "Building 1");
            c.addProperty("buildNum", "01");
            c.addProperty("cellId", cell[0]);
            c.addProperty("cellName", cell[1]);
            c.addProperty("cellNum", cell[2]);
            c.addProperty("type", Integer.parseInt(user.type));
            c.addProperty("disable", "0");
            list.add(c);
        }
        return list;
    }
}
