package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad report backend (POST /info/adPlayReport of the app's API host). It keeps,
 * per ad id, the shows and clicks reported so far. A report is
 * {token, list:[{id, date, times, clickTimes}]}; it is taken whole and answered {"error":0}, or
 * refused whole with {"error":1,"msg":..} when the list is missing or an entry lacks an id or has
 * negative counts. The app reaches it through the system property "smarthouse.adreport"
 * (base URL, e.g. http://127.0.0.1:PORT).
 */
public class AdReportServer {
    public static final String PROPERTY = "smarthouse.adreport";

    private final HttpServer server;
    /** ad id -> {shows, clicks} */
    private final Map<String, int[]> totals = new HashMap<>();

    private AdReportServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1 and points the app at it. */
    public static AdReportServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AdReportServer s = new AdReportServer(http);
        http.createContext("/info/adPlayReport", s::handle);
        http.start();
        System.setProperty(PROPERTY, s.url());
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(PROPERTY);
    }

    /** {shows, clicks} reported for the ad so far. */
    public synchronized int[] totals(String adId) {
        int[] t = totals.get(adId);
        return t == null ? new int[]{0, 0} : t.clone();
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject reply;
        if (!"POST".equals(ex.getRequestMethod())) {
            reply = new JSONObject().fluentPut("error", 1).fluentPut("msg", "POST only");
        } else {
            reply = report(read(ex.getRequestBody()));
        }
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JSONObject report(String body) {
        JSONArray list;
        try {
            list = JSONObject.parseObject(body).getJSONArray("list");
        } catch (Exception e) {
            return new JSONObject().fluentPut("error", 1).fluentPut("msg", "bad json");
        }
        if (list == null) {
            return new JSONObject().fluentPut("error", 1).fluentPut("msg", "list missing");
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (item == null || item.getString("id") == null
                    || item.getIntValue("times") < 0 || item.getIntValue("clickTimes") < 0) {
                return new JSONObject().fluentPut("error", 1).fluentPut("msg", "bad entry " + i);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            int[] t = totals.get(item.getString("id"));
            if (t == null) {
                t = new int[2];
                totals.put(item.getString("id"), t);
            }
            t[0] += item.getIntValue("times");
            t[1] += item.getIntValue("clickTimes");
        }
        return new JSONObject().fluentPut("error", 0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
