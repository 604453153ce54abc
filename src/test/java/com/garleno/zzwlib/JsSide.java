package com.garleno.zzwlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.garleno.smarthouse.MyPandoraEntryActivity;
import com.garleno.zzwlib.push.PushHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.dcloud.feature.uniapp.UniSDKEngine;

/**
 * Test helper: the JS side of the web app. It opens the web-app activity, gets ZLibModule the way
 * uni.requireNativePlugin does and calls its methods with an options object and a callback.
 */
final class JsSide {
    final ActivityController<MyPandoraEntryActivity> controller;
    final Activity activity;
    final UniSDKEngine.NativePlugin zlib;

    JsSide() {
        controller = Robolectric.buildActivity(MyPandoraEntryActivity.class).setup();
        activity = controller.get();
        zlib = UniSDKEngine.requireNativePlugin(controller.get().getUniSDKInstance(), "ZLibModule");
    }

    BlockingQueue<Object> call(String method, String options) {
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        zlib.call(method, JSONObject.parseObject(options), results::add);
        return results;
    }

    /** The next thing the callback got, running the main looper meanwhile; null after ms. */
    static Object await(BlockingQueue<Object> results, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Object o = results.poll(20, TimeUnit.MILLISECONDS);
            if (o != null) return o;
        }
        return null;
    }

    static JSONObject json(Object o) {
        return o instanceof JSONObject ? (JSONObject) o : (JSONObject) JSONObject.toJSON(o);
    }

    /** PushHelper's subscriptions and cache are process-wide: a fresh process has none. */
    static void resetPush() throws ReflectiveOperationException, InterruptedException {
        // a subscription replays the cache on a thread of its own 1 s later: let it pass, or it
        // takes the next test's cached messages to this test's listener
        Thread.sleep(1100);
        Field f = PushHelper.class.getDeclaredField("eventCallback");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
        PushHelper.pushMsgCached.clear();
    }
}
