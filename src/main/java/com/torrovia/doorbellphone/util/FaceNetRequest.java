package com.torrovia.doorbellphone.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the face service (Face++ v3 API): readyToDetect finds the face in a photo (reply with
 * faces[].face_token and face_rectangle), setUserId binds the user's details to a face token
 * (reply with face_token and user_id). Each request runs on its own thread; the reply text, an
 * error reply ({"error_message": ...}) or "网络连接异常" goes to the registered callback.
 */
public class FaceNetRequest {
    private static final String TAG = "FaceNetRequest";
    /** The service; the system property smarthouse.faceapi points it elsewhere. */
    private static final String FACE_API = "https://api-cn.faceplusplus.com/facepp/v3/";
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String API_SECRET = "YOUR_API_SECRET";

    private volatile ResponseCallBcak callBcak;

    public void regiestinterface(ResponseCallBcak callBcak) {
        this.callBcak = callBcak;
    }

    public void unregiestinterface() {
        this.callBcak = null;
    }

    public void readyToDetect(byte[] image) {
        post("detect", "image_base64", Base64.encodeToString(image, Base64.NO_WRAP));
    }

    public void setUserId(String faceToken, String userId) {
        post("face/setuserid", "face_token", faceToken, "user_id", userId);
    }

    private void post(final String method, final String... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer;
                try {
                    answer = send(method, params);
                } catch (IOException e) {
                    LogUtil2.e(TAG, method + ": " + e);
                    answer = "网络连接异常";
                }
                ResponseCallBcak target = callBcak;
                if (target != null) {
                    target.callback(answer);
                }
            }
        }, TAG).start();
    }

    private static String send(String method, String... params) throws IOException {
        StringBuilder form = new StringBuilder("api_key=" + API_KEY + "&api_secret=" + API_SECRET);
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("smarthouse.faceapi", FACE_API) + method).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            OutputStream os = connection.getOutputStream();
            os.write(form.toString().getBytes("UTF-8"));
            os.close();
            // the service answers its errors with a 4xx status and an error_message body
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
