/*
 * Stand-in for the face service that util.FaceNetRequest calls (Face++ v3 API: POST form
 * "detect" and "face/setuserid"). A small HTTP server on 127.0.0.1; the app reaches it through the
 * system property smarthouse.faceapi, which start() sets. It checks what it can without a face
 * detector: the keys must be sent, the uploaded picture must decode and be 48..4096 pixels a side;
 * such a picture gets one face (the middle of the picture) with a new face token. setuserid binds a user id to a face token it issued and refuses any other token.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class FaceServer {
    private HttpServer server;
    /** Issued face tokens and the user id bound to each ("" while none). */
    private final Map<String, String> faces = new LinkedHashMap<>();

    public synchronized FaceServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("smarthouse.faceapi", "http://127.0.0.1:" + server.getAddress().getPort() + "/facepp/v3/");
        return this;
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

    /** The user id bound to this face token, "" if none yet, null if the token was never issued. */
    public synchronized String userIdOf(String faceToken) {
        return faces.get(faceToken);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = parse(read(ex.getRequestBody()));
        JsonObject answer;
        int status;
        synchronized (this) {
            answer = new JsonObject();
            answer.addProperty("request_id", UUID.randomUUID().toString());
            String error = answer(path, form, answer);
            status = error == null ? 200 : error.startsWith("API_NOT_FOUND") ? 404 : 400;
            if (error != null) {
                answer.addProperty("error_message", error);
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Fills the answer; returns the error message, or null. */
    private String answer(String path, Map<String, String> form, JsonObject answer) throws IOException {
        for (String key : new String[]{"api_key", "api_secret"}) {
            if (isEmpty(form.get(key))) return "MISSING_ARGUMENTS: " + key;
        }
        if (path.endsWith("/detect")) {
            if (isEmpty(form.get("image_base64"))) return "MISSING_ARGUMENTS: image_base64";
            BufferedImage image;
            try {
                image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(form.get("image_base64"))));
            } catch (IllegalArgumentException e) {
                image = null;
            }
            if (image == null) return "INVALID_IMAGE_BASE64";
            int w = image.getWidth(), h = image.getHeight();
            if (w < 48 || h < 48 || w > 4096 || h > 4096) return "INVALID_IMAGE_SIZE: image_base64";
            String token = UUID.randomUUID().toString().replace("-", "");
            faces.put(token, "");
            JsonObject rect = new JsonObject();
            rect.addProperty("top", h / 4);
            rect.addProperty("left", w / 4);
            rect.addProperty("width", w / 2);
            rect.addProperty("height", h / 2);
            JsonObject face = new JsonObject();
            face.addProperty("face_token", token);
            face.add("face_rectangle", rect);
            JsonArray list = new JsonArray();
            list.add(face);
            answer.add("faces", list);
            answer.addProperty("face_num", 1);
            return null;
        }
        if (path.endsWith("/face/setuserid")) {
            String token = form.get("face_token");
            String userId = form.get("user_id");
            if (isEmpty(token)) return "MISSING_ARGUMENTS: face_token";
            if (isEmpty(userId)) return "MISSING_ARGUMENTS: user_id";
            if (!faces.containsKey(token)) return "INVALID_FACE_TOKEN: " + token;
            if (userId.length() > 255) return "BAD_ARGUMENTS: user_id";
            faces.put(token, userId);
            answer.addProperty("face_token", token);
            answer.addProperty("user_id", userId);
            return null;
        }
        return "API_NOT_FOUND";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parse(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
