/*
 * Robolectric tests of CallPushSplashActivity as a trampoline: it reads a push extra from a JPush
 * click intent or from a pushscheme URI, starts MyPandoraEntry, and passes the extra to JS
 * listeners registered through addPushListener. A process-wide 10 s guard named "pushlll" in
 * DelayOnlyTaskU drops a repeat, so tests that send a call push first wait until it expires.
 * tearDown clears PushHelper's static subscriptions and cache through JsSide.resetPush, which
 * sleeps 1.1 s, and then resets AppProcess. The WeChat callback activities are checked for being
 * exported and for finishing on their own.
 */
package com.garleno.zzwlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.garleno.smarthouse.AppProcess;
import com.garleno.smarthouse.MyPandoraEntry;
import com.garleno.zzwlib.util.DelayOnlyTaskU;
import com.torrovia.doorbellphone.apprtc.CallPushSplashActivity;
import com.torrovia.smarthouse.wxapi.WXEntryActivity;
import com.torrovia.smarthouse.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class CallTrampolineTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        JsSide.resetPush();
        AppProcess.reset();
    }

    /** The 10 s guard is process-wide: lets one set by an earlier call push run out. */
    private static void awaitCallPushGuardExpired() throws InterruptedException {
        // Polls the guard every 200 ms for up to 12 s. On timeout it returns quietly, and the
        // test's later assertions report the failure.
        long end = System.currentTimeMillis() + 12000;
        while (!DelayOnlyTaskU.getInstance().isOnlyExp("pushlll") && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
    }

    @Test
    public void jpushExtraIsHandedToJsAndARepeatWithin10sIsDropped() throws Exception {
        awaitCallPushGuardExpired();
        JsSide js = new JsSide();
        // Subscribing before the click lets the listener receive the event live.
        BlockingQueue<Object> events = js.call("addPushListener", "{}");

        // A JPush vendor-channel notification click: the extra comes as JMessageExtra.n_extras.
        Intent click = new Intent(app, CallPushSplashActivity.class)
                .putExtra("JMessageExtra", "{\"n_extras\":{\"a\":\"notice\",\"m\":\"bill\",\"i\":\"j1\"}}");
        // setup() runs the activity through create, start and resume, which is where the
        // trampoline acts.
        Robolectric.buildActivity(CallPushSplashActivity.class, click).setup();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MyPandoraEntry.class.getName(), home.getComponent().getClassName());
        // Runs main-looper work posted within the next 300 ms, so the hand-off to JS can take
        // place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        JSONObject event = JsSide.json(JsSide.await(events, 5000));
        // JS receives the fields of n_extras as its extras object.
        assertEquals("j1", event.getJSONObject("extras").getString("i"));

        // The same push through the scheme a moment later is dropped.
        Intent again = new Intent(Intent.ACTION_VIEW, Uri.parse("pushscheme://com.torrovia.smarthouse?extra="
                + Uri.encode("{\"a\":\"notice\",\"m\":\"bill\",\"i\":\"j1\"}"))).setClass(app, CallPushSplashActivity.class);
        // Carries the same "i" value, j1, this time URL-encoded in the extra query parameter.
        CallPushSplashActivity repeat = Robolectric.buildActivity(CallPushSplashActivity.class, again).setup().get();
        assertTrue(repeat.isFinishing());
        // The home intent was already taken at the first click, so null here means the repeat
        // started nothing new.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weChatCallbacksAreOpenToWeChatAndCloseWhenDone() throws Exception {
        for (Class<?> c : new Class<?>[]{WXEntryActivity.class, WXPayEntryActivity.class}) {
            // Flag 0 asks for no extra metadata; only the exported bit is read.
            ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, c), 0);
            assertTrue(info.exported);
        }
        // With no intent data at all, each activity still finishes during setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aCallPushWithoutExtraStillClosesTheSplash() throws Exception {
        awaitCallPushGuardExpired();
        // A scheme URI with no extra parameter at all.
        Intent bare = new Intent(Intent.ACTION_VIEW, Uri.parse("pushscheme://com.torrovia.smarthouse"))
                .setClass(app, CallPushSplashActivity.class);
        CallPushSplashActivity splash = Robolectric.buildActivity(CallPushSplashActivity.class, bare).setup().get();
        assertEquals(MyPandoraEntry.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Finishing may come from delayed work, so the loop idles the main looper and sleeps 50 ms
        // between checks, for up to 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
    }
}
