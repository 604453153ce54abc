package com.torrovia.doorbellphone.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.enmu.MenuType;
import com.torrovia.doorbellphone.net.core.RequestApi;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.zzw.commonlib.thread.ThreadUtils2;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test side of the main-screen tests: a fresh backend stand-in, the app pointed at it, and an
 * owner logged in the way the login screen leaves the "app" store (token, phone, house).
 */
final class Session {
    BackendServer server;
    String token;
    /** The app's settings before this stand-in (other test classes keep one stand-in per JVM). */
    private String previousApi, previousThirdparty;

    static Session start() throws Exception {
        Session s = new Session();
        // The main screen's breathing animation restarts itself forever: frames run only as the
        // clock moves.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Retrofit answers on the main thread only on Android, which it tells by the VM name.
        System.setProperty("java.vm.name", "Dalvik");
        APP.init(RuntimeEnvironment.getApplication());
        s.previousApi = System.getProperty("smarthouse.api");
        s.previousThirdparty = System.getProperty("smarthouse.thirdparty");
        s.server = new BackendServer().start();
        return s;
    }

    /** Logs the owner in at the stand-in and stores the session and the house as login does. */
    Session login() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("phone", BackendServer.OWNER_PHONE);
        body.addProperty("password", AppUtils.xteaEncrypt(BackendServer.OWNER_PASSWORD));
        token = post("user/login", body).get("token").getAsString();
        AppUtils.SharedPerferencesCreat("app", "token", token);
        AppUtils.SharedPerferencesCreat("app", "loginphone", BackendServer.OWNER_PHONE);
        AppUtils.SharedPerferencesCreat("app", "name", "Lin Owner");
        AppUtils.SharedPerferencesCreat("app", "area_id", "area-1");
        AppUtils.SharedPerferencesCreat("app", "community_id", "community-1");
        AppUtils.SharedPerferencesCreat("app", "community_name", "Garden Court");
        AppUtils.SharedPerferencesCreat("app", "build_id", "build-1");
        AppUtils.SharedPerferencesCreat("app", "build_name", "Building 1");
        AppUtils.SharedPerferencesCreat("app", "build_num", "01");
        AppUtils.SharedPerferencesCreat("app", "cell_id", "cell-1");
        AppUtils.SharedPerferencesCreat("app", "cell_num", "0101");
        AppUtils.SharedPerferencesCreat("app", "user_house_type", "1");
        AppUtils.SharedPerferencesCreat("app", "click_privacy", "1");
        AppUtils.SharedPerferencesCreat("app", "first_guide", "1");
        return this;
    }

    JsonObject post(String path, JsonObject body) throws Exception {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Ends the test's screens that are still open, then the session. The screens close only once the
     * app's calls have their answers: an answer that came after its screen was gone could start work that
     * nothing ends (the door list saved by a closed main screen sets off its door check 2 s later, in the
     * next test).
     */
    void stop(ActivityController<?>... screens) {
        try {
            settle();
        } finally {
            for (ActivityController<?> screen : screens) {
                if (screen != null && !screen.get().isDestroyed()) {
                    screen.pause().stop().destroy();
                }
            }
            stop();
        }
    }

    /**
     * The app's calls still running get their answers in this test, and the app's pool runs what it was
     * given (the door advert's time advert 6 s later, saving the doors): what came later would run in the
     * next one (a failed door list or advert posts its toast before that test has an application).
     */
    private static void settle() {
        OkHttpClient calls = ReflectionHelpers.getField(RequestApi.getInstance(), "client");
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadUtils2.getCachedThreadPool();
        BooleanSupplier idle = () -> calls.dispatcher().runningCallsCount() == 0 && pool.getActiveCount() == 0;
        // a task handed to the pool counts as active only once its thread runs it, and a new thread takes
        // a moment to start: idle has to hold again a little later, with nothing due on the main looper
        do {
            waitFor(idle);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!idle.getAsBoolean() || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    void stop() {
        try {
            settle();
        } finally {
            // also when an answer failed this test: later test classes run with frames as Robolectric
            // gives them, and with their own stand-ins
            org.robolectric.shadows.ShadowChoreographer.setPaused(false);
            server.stop();
            restore("smarthouse.api", previousApi);
            restore("smarthouse.thirdparty", previousThirdparty);
        }
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /** The menu cell of this type below v (a page's menu tags its cells with their MenuType). */
    static View cellOf(View v, MenuType type) {
        if (v.getTag() == type) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = cellOf(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), 10 s at most. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // answers posted from other threads are due a moment after they are posted
            ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a broadcast and runs the main looper until its receivers have had it. A layout that a
     * window asked for holds the looper's messages until the next frame (15 ms of the clock while
     * frames are paused), so a fixed short idle can end with the broadcast still queued.
     */
    static void sendBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent);
        // queued after the broadcast: it runs once the broadcast has been handed out
        AtomicBoolean delivered = new AtomicBoolean();
        new Handler(Looper.getMainLooper()).post(() -> delivered.set(true));
        waitFor(delivered::get);
    }

    /** Lets delayed messages of the main looper run. */
    static void idleFor(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
