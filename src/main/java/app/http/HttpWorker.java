/*
 * Performs one HTTP request with HttpURLConnection and reports the outcome to the callback on
 * whichever thread calls execute. The request disables caching and uses an 8-second connect and
 * read timeout. For POST it streams an optional UTF-8 body. Only a 200 status counts as success,
 * and that response body is read fully into memory and decoded as UTF-8.
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * One HTTP request (method, URL, body for POST). send() runs it on its own thread, execute() on
 * the calling one; the reply body or an error text goes to the callback.
 */
public class HttpWorker {
    /**
     * The timeout is applied separately to connecting and to each blocking read, so the callback
     * can arrive well after 8 seconds in total.
     */
    private static final int HTTP_TIMEOUT_MS = 8000;
    private final String method;
    private final String url;
    private final String message;
    private final HttpCallback callback;

    public HttpWorker(String method, String url, String message, HttpCallback callback) {
        this.method = method;
        this.url = url;
        this.message = message;
        this.callback = callback;
    }

    public void send() {
        new Thread(new HttpWorkerRunnable(this)).start();
    }

    void execute() {
        HttpURLConnection connection = null;
        try {
            // The cast requires a URL whose connection is an HttpURLConnection, such as http or
            // https; any other kind throws ClassCastException, which escapes with no callback.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setConnectTimeout(HTTP_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_TIMEOUT_MS);
            if ("POST".equals(method) && message != null) {
                byte[] body = message.getBytes("UTF-8");
                connection.setDoOutput(true);
                // The fixed length is the UTF-8 byte count, not the character count: "héllo" has 5
                // characters but 6 bytes.
                connection.setFixedLengthStreamingMode(body.length);
                connection.setRequestProperty("content-type", "text/plain; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // Any status other than exactly 200, including 201 or 204, is reported as an error
            // with the code appended.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                callback.onHttpError("Non-200 response to " + method + " to URL: " + url + " : " + status);
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            callback.onHttpComplete(body.toString("UTF-8"));
        } catch (SocketTimeoutException e) {
            callback.onHttpError("HTTP " + method + " to " + url + " timeout");
        } catch (IOException e) {
            callback.onHttpError("HTTP " + method + " to " + url + " error: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
