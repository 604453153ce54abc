/*
 * Sends one JSON POST over HttpURLConnection and reads the whole reply into a UTF-8 string. A
 * reply with status 400 or above is read from the error stream and returned like a success, so
 * callers see the server's error text rather than an exception. Connection and I/O failures still
 * throw.
 */
package com.garleno.zzwlib.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP calls of zzwlib; call them off the main thread.
 */
public class HttpUtils {
    /**
     * Applied separately to connecting and to each read, not to the whole call.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * POSTs body as JSON and returns the reply text; headers may be null.
     */
    public static String postJSON(String url, Map<String, String> headers, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            // Set before the caller's headers, so a caller entry named Content-Type replaces it.
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Closing the stream completes the request body before getResponseCode reads the
            // reply.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for 4xx and 5xx statuses, so those replies are read from
            // getErrorStream, which can be null; the null check then yields an empty string.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = in.read(b)) != -1) {
                        buf.write(b, 0, n);
                    }
                } finally {
                    CommonUtil.close(in);
                }
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs even when writing or reading throws, so the connection is always released.
            conn.disconnect();
        }
    }
}
