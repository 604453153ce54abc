package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app backend's camera routes (api.camera.example: POST plus/bandAJBCamera and
 * plus/uBandAJBCamera), which tie a camera of the camera cloud to the community account of a cell.
 * It listens on 127.0.0.1 (free port); start() points the app at it through the system property
 * "smarthouse.camera.api" that RequestApi reads. Seed: one session token of one cell with the two
 * cameras of the camera cloud's address tied. A wrong token is refused, a camera is tied once,
 * only a tied camera can be untied.
 */
public final class CameraBackend {
    public static final String TOKEN = "token-1";
    public static final String COMMUNITY = "c-1";
    public static final String CELL = "cell-1";

    static final class Tie {
        String communityId, buildId, cellId, addressId, password;
    }

    private static HttpServer server;
    private static final Map<String, String[]> tokens = new HashMap<>();
    private static final Map<String, Tie> ties = new LinkedHashMap<>();
    private static final Gson gson = new Gson();

    private CameraBackend() {
    }

    /** Starts the server once for the process and returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/plus/bandAJBCamera", CameraBackend::band);
            server.createContext("/plus/uBandAJBCamera", CameraBackend::unband);
            server.start();
            reset();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("smarthouse.camera.api", url);
        return url;
    }

    public static synchronized void reset() {
        tokens.clear();
        ties.clear();
        tokens.put(TOKEN, new String[]{COMMUNITY, CELL});
        for (String ipc : new String[]{CameraCloud.CAMERA, CameraCloud.GATEWAY}) {
            Tie t = new Tie();
            t.communityId = COMMUNITY;
            t.cellId = CELL;
            t.addressId = CameraCloud.ADDRESS_ID;
            ties.put(ipc, t);
        }
    }

    public static synchronized boolean isTied(String ipcId) {
        return ties.containsKey(ipcId);
    }

    public static synchronized String tiedAddress(String ipcId) {
        Tie t = ties.get(ipcId);
        return t == null ? null : t.addressId;
    }

    private static JsonObject read(HttpExchange ex) throws IOException {
        try (InputStreamReader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject o = gson.fromJson(r, JsonObject.class);
            return o == null ? new JsonObject() : o;
        }
    }

    private static String field(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** Null when the token belongs to the community and cell named, else the refusal. */
    private static String refuse(JsonObject body) {
        String[] session = tokens.get(field(body, "token"));
        if (session == null) return "token invalid";
        if (!session[0].equals(field(body, "communityId")) || !session[1].equals(field(body, "cellId"))) {
            return "not your cell";
        }
        String ipc = field(body, "ipcId");
        if (ipc == null || ipc.isEmpty() || field(body, "addressId") == null) return "missing camera";
        return null;
    }

    private static void band(HttpExchange ex) throws IOException {
        JsonObject body = read(ex);
        int error;
        String msg;
        synchronized (CameraBackend.class) {
            msg = refuse(body);
            error = msg == null ? 0 : 401;
            if (msg == null && ties.containsKey(field(body, "ipcId"))) {
                error = 1;
                msg = "camera already tied";
            } else if (msg == null) {
                Tie t = new Tie();
                t.communityId = field(body, "communityId");
                t.buildId = field(body, "buildId");
                t.cellId = field(body, "cellId");
                t.addressId = field(body, "addressId");
                t.password = field(body, "password");
                ties.put(field(body, "ipcId"), t);
                msg = "ok";
            }
        }
        answer(ex, error, msg);
    }

    private static void unband(HttpExchange ex) throws IOException {
        JsonObject body = read(ex);
        int error;
        String msg;
        synchronized (CameraBackend.class) {
            msg = refuse(body);
            error = msg == null ? 0 : 401;
            Tie t = msg == null ? ties.get(field(body, "ipcId")) : null;
            if (msg == null && (t == null || !t.cellId.equals(field(body, "cellId")))) {
                error = 2;
                msg = "camera not tied";
            } else if (msg == null) {
                ties.remove(field(body, "ipcId"));
                msg = "ok";
            }
        }
        answer(ex, error, msg);
    }

    private static void answer(HttpExchange ex, int error, String msg) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("errormsg", msg);
        byte[] out = gson.toJson(o).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
