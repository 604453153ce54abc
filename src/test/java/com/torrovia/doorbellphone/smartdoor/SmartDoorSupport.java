package com.torrovia.doorbellphone.smartdoor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.net.core.RequestApi;
import com.torrovia.doorbellphone.util.AppUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import standin.BackendServer;

/** Test setup of the smart-door screens: the backend stand-in, a logged-in owner in house cell-1. */
final class SmartDoorSupport {

    static BackendServer server;

    /** Starts the backend, logs the owner in and stores what the login and house choice store. */
    static void loggedInOwner() throws Exception {
        APP.init(RuntimeEnvironment.getApplication());
        server = new BackendServer().start();
        // the API is built once per process on the address of its first use: point it at this server
        ReflectionHelpers.setField(RequestApi.getInstance(), "request", null);
        ReflectionHelpers.setField(RequestApi.getInstance(), "mFaceCommitServiceApi", null);
        String answer = post("user/login", "{\"phone\":\"" + BackendServer.OWNER_PHONE + "\",\"password\":\""
                + AppUtils.xteaEncrypt(BackendServer.OWNER_PASSWORD) + "\"}");
        String token = answer.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        pref("token", token);
        pref("loginphone", BackendServer.OWNER_PHONE);
        pref("name", "Lin Owner");
        pref("user_house_type", "1");
        pref("area_id", "area-1");
        pref("community_id", "community-1");
        pref("community_name", "Garden Court");
        pref("build_id", "build-1");
        pref("build_num", "01");
        pref("build_name", "Building 1");
        pref("cell_id", "cell-1");
        pref("cell_num", "0101");
        pref("openpsw", "135790");
    }

    static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    static void pref(String key, String value) {
        AppUtils.SharedPerferencesCreat("app", key, value);
    }

    static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
            return bos.toString("UTF-8");
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 10 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    private SmartDoorSupport() {
    }
}
