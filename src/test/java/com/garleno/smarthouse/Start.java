package com.garleno.smarthouse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.dcloud.feature.internal.sdk.SDK;
import standin.AdReportServer;
import standin.AppWebServer;
import standin.BackendServer;
import standin.CallRoomServer;
import standin.CameraBackend;
import standin.DistributedPushServer;
import standin.FaceServer;

/**
 * The program's start (README "Start"), not part of `mvn test`:
 *   mvn -B test -Dtest=Start [-Dscreen=<activity class>] [-Dextra.NAME=value] [-Dextra.NAME:int=1]
 *       [-Dprivacy=agree]
 * Starts the stand-in servers, lets Robolectric create the manifest's application, with
 * -Dprivacy=agree stores the user's consent to the privacy terms as the uni-app host's dialog
 * does (the stand-in host has no dialog), launches the
 * manifest's launcher (or the named screen with the given extras; types :int, :long, :boolean,
 * default String), follows the activities it starts, waits -Dwait=SECONDS (default 3) for the
 * screen to settle and prints the visible texts of the screen in front (and of a dialog it shows,
 * and the last toast).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final int MAX_HOPS = 10;

    @Test
    public void start() throws Exception {
        List<Object> servers = startServers();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            if ("agree".equals(System.getProperty("privacy"))) {
                app.getSharedPreferences(SDK.PREFS, Context.MODE_PRIVATE).edit().putBoolean(SDK.KEY_AGREE, true).commit();
                System.out.println("Privacy terms agreed");
            }
            Intent intent = firstIntent(app);
            List<ActivityController<? extends Activity>> started = new ArrayList<>();
            started.add(launch(intent));
            long until = System.currentTimeMillis() + Long.getLong("wait", 3) * 1000;
            do {
                idle();
                Intent next;
                int hops = 0;
                while ((next = shadowOf(app).getNextStartedActivity()) != null && hops++ < MAX_HOPS) {
                    ActivityController<? extends Activity> c = launch(next);
                    if (c != null) {
                        started.add(c);
                    }
                    idle();
                }
                Thread.sleep(100);
            } while (System.currentTimeMillis() < until);
            Activity front = null;
            for (ActivityController<? extends Activity> c : started) {
                if (c != null && !c.get().isFinishing()) {
                    front = c.get();
                }
            }
            if (front == null) {
                System.out.println("No screen is open.");
                return;
            }
            System.out.println("Screen: " + front.getClass().getName());
            for (String line : visibleTexts(front.getWindow().getDecorView())) {
                System.out.println("  " + line);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                for (String line : visibleTexts(dialog.getWindow().getDecorView())) {
                    System.out.println("  " + line);
                }
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            for (Object s : servers) {
                if (s instanceof AdReportServer) {
                    ((AdReportServer) s).stop();
                }
            }
        }
    }

    /** The stand-in servers; each points the app at itself when it starts. */
    private static List<Object> startServers() throws Exception {
        List<Object> servers = new ArrayList<>();
        servers.add(AdReportServer.start());
        servers.add(new BackendServer().start());
        CallRoomServer callRooms = new CallRoomServer();
        System.setProperty("smarthouse.call", callRooms.host());
        servers.add(callRooms);
        servers.add(CameraBackend.start());
        servers.add(new FaceServer().start());
        DistributedPushServer push = new DistributedPushServer();
        System.setProperty("smarthouse.distributedpush", push.address());
        servers.add(push);
        // the alarm host is reached through the app's own server setting (ActivitySetIP)
        AppWebServer alarmHost = new AppWebServer().start();
        System.out.println("Alarm host (AppWeb): " + alarmHost.address() + " (enter it in ActivitySetIP)");
        servers.add(alarmHost);
        return servers;
    }

    private static Intent firstIntent(Application app) {
        String screen = System.getProperty("screen");
        Intent intent;
        if (screen == null || screen.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("the manifest has no launcher activity");
            }
        } else {
            intent = new Intent().setClassName(app, screen);
        }
        for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
            String key = e.getKey().toString();
            if (!key.startsWith("extra.")) {
                continue;
            }
            String name = key.substring("extra.".length());
            String value = e.getValue().toString();
            if (name.endsWith(":int")) {
                intent.putExtra(name.substring(0, name.length() - 4), Integer.parseInt(value));
            } else if (name.endsWith(":long")) {
                intent.putExtra(name.substring(0, name.length() - 5), Long.parseLong(value));
            } else if (name.endsWith(":boolean")) {
                intent.putExtra(name.substring(0, name.length() - 8), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(name, value);
            }
        }
        return intent;
    }

    /** Opens the activity the intent names or resolves to; null when it is not one of the app's. */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null
                    || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("Started outside the app: " + intent);
                return null;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        System.out.println("Opens " + component.getClassName());
        Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(component.getClassName());
        return Robolectric.buildActivity(clazz, intent).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Texts of the shown TextViews (buttons, fields) and the pages of shown WebViews, in order. */
    private static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        } else if (view instanceof WebView) {
            out.add("[web page " + ((WebView) view).getUrl() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
