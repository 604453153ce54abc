/*
 * Opens screens of the app and its camera module under Robolectric at 360 x 640 dp xhdpi, and
 * walks each window's views. Every visible clickable view that is 0 x 0, shows no text or picture,
 * or lies off the window without a scrolling parent adds a line to faults. open records every
 * controller so tearDown can close them once the session has settled. check repeats the layout for
 * up to 5 s while new faults remain, so late pictures can clear them. Some tests first wait for
 * backend data, read private fields or call a refresh listener, so that lists have rows before the
 * check.
 */
package com.torrovia.doorbellphone.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garleno.zzwcamera.CameraTestSupport;
import com.garleno.zzwcamera.activity.ActivityMain;
import com.garleno.zzwcamera.activity.SensorPanelActivity;
import com.garleno.zzwcamera.activity.StudyInfraredDeviceListActivity;
import com.garleno.zzwcamera.scan.CaptureActivity;
import com.google.gson.JsonParser;
import com.torrovia.doorbellphone.AcitvityMyHouse;
import com.torrovia.doorbellphone.ActivityElevator;
import com.torrovia.doorbellphone.ActivityLogin;
import com.torrovia.doorbellphone.ActivitySuggestion;
import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.NoDisturbActivity;
import com.torrovia.doorbellphone.SettingActivity;
import com.torrovia.doorbellphone.SmartDoorActivity;
import com.torrovia.doorbellphone.enmu.MenuType;
import com.torrovia.doorbellphone.fragment.DoorBellFragment;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.CameraCloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screens opened from their entries and laid out at phone size show each control with a word or a picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenControlsTest {
    private Session session;
    /**
     * Every controller opened by the test, closed together in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Faults from all screens of a test collect here and are asserted once at the end.
     */
    private final List<String> faults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
        // Granted up front so the camera and call screens do not stop to ask for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // Session.stop skips controllers already destroyed, so passing all of them is harmless.
        session.stop(opened.toArray(new ActivityController<?>[0]));
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass sets the component to the given screen whatever the intent named before,
        // including an intent taken from another screen.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        opened.add(c);
        // Lets half a second of delayed startup messages run before the screen is returned.
        Session.idleFor(500);
        return c.get();
    }

    /** Lays the screen out at 720 x 1280 and notes each clickable view that is 0 x 0, off the window or shows nothing. */
    private void check(Activity screen, String name) {
        View root = screen.getWindow().getDecorView();
        // Index where this screen's faults begin; only those are retried.
        int before = faults.size();
        // pictures that come from the network (banner pages) may take a moment
        for (long end = System.currentTimeMillis() + 5000; ; ) {
            // 720 x 1280 px is the configured 360 x 640 dp at xhdpi's factor of 2.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            check(root, name);
            // Returns when a pass adds no fault, or after 5 s with that pass's faults kept.
            if (faults.size() == before || System.currentTimeMillis() > end) {
                return;
            }
            // This pass's faults are dropped before the next pass so a retry does not list them
            // twice.
            faults.subList(before, faults.size()).clear();
            Session.idleFor(100);
        }
    }

    private void check(View v, String screen) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // a list is no control of its own (an empty one is 0 high); its rows are
        if (v.isClickable() && !(v instanceof EditText || v instanceof android.widget.AdapterView
                || v instanceof RecyclerView)) {
            View named = v;
            // Climbs to the nearest ancestor with an id above 0xffff to name the control; if none
            // is found the root is reached and the name stays bare.
            while (named.getId() <= 0xffff && named.getParent() instanceof View) {
                named = (View) named.getParent();
            }
            // The fault reads as the view's class name, then " in " and the resource entry name of
            // that ancestor when one was found.
            String id = v.getClass().getSimpleName() + (named.getId() <= 0xffff ? "" : " in " + v.getResources().getResourceEntryName(named.getId()));
            // Size is tested first, then content, then position, so each view adds at most one
            // fault.
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(screen + ": " + id + " is 0 x 0");
            } else if (!shows(v)) {
                faults.add(screen + ": " + id + " shows no word or picture");
            } else if (!inScroller(v) && !v.getGlobalVisibleRect(new android.graphics.Rect())) {
                faults.add(screen + ": " + id + " lies off the window");
            }
        }
        // Children are walked even when the parent was a control, so a clickable row and its
        // clickable children each count.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(((ViewGroup) v).getChildAt(i), screen);
            }
        }
    }

    /** A view in a list, pager or scroller is reached by scrolling. */
    private static boolean inScroller(View v) {
        // Checks every ancestor up to the root, not only the direct parent.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof android.widget.ScrollView || p instanceof android.widget.HorizontalScrollView || p instanceof android.widget.AdapterView
                    || p instanceof RecyclerView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Checkables and text fields count as showing something even when empty.
        if (v instanceof Checkable || v instanceof EditText) {
            return true;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                return true;
            }
            // A text view with empty text still shows a picture if any compound drawable is set.
            for (android.graphics.drawable.Drawable d : t.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            return true;
        }
        // A group shows something only through a visible child; its own background is never looked
        // at.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        // a picture as the background (the app's image or shape), not a plain button frame
        android.graphics.drawable.Drawable b = v.getBackground();
        // Any other background type, for example a plain colour, means the view shows nothing.
        return b instanceof android.graphics.drawable.BitmapDrawable || b instanceof android.graphics.drawable.GradientDrawable
                || b instanceof android.graphics.drawable.StateListDrawable;
    }

    @Test
    public void doorIntercomScreensShowEachControlAfterTheirDataLoaded() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        DoorBellFragment bell = DoorBellFragment.getInstance();
        // The fragment's view exists only after it is attached; setMenuConfig is called again on
        // each poll until the temporary-password cell appears.
        Session.waitFor(() -> bell.getView() != null);
        View menu = bell.getView().findViewById(R.id.menuGroupLin);
        Session.waitFor(() -> {
            bell.setMenuConfig();
            return Session.cellOf(menu, MenuType.tempPassword) != null;
        });
        check(main, "door-bell tab");
        // a no-disturb window stored earlier, so its time row shows
        session.post("user/updateConfig", JsonParser.parseString("{\"token\":\"" + session.token
                + "\",\"config\":{\"unCallTime\":[{\"start\":\"22:30:00\",\"end\":\"07:00:00\"}]}}").getAsJsonObject());
        NoDisturbActivity noDisturb = open(NoDisturbActivity.class, new Intent());
        // Waits until the stored window reads 22:30-07:00 in the "app" store, so the time row has
        // its value.
        Session.waitFor(() -> "22:30-07:00".equals(AppUtils.ReadSharedPerference("app", "nodisturb")));
        check(noDisturb, "no-disturb");
        // The time row's click opens the time choice, which is checked as its own state.
        noDisturb.findViewById(R.id.rl_nodisturb_timeItem).performClick();
        Session.idleFor(500);
        check(noDisturb, "no-disturb times");
        AcitvityMyHouse houses = open(AcitvityMyHouse.class, new Intent());
        ListView houseList = houses.findViewById(R.id.lv_myhouse);
        // Checked only once the house list has rows from the backend.
        Session.waitFor(() -> houseList.getCount() > 0);
        check(houses, "my houses");
        check(open(ActivitySuggestion.class, new Intent()), "suggestion");
        ActivityElevator lift = open(ActivityElevator.class, new Intent());
        // elevatorList is a private field read by reflection; the screen is checked once it is
        // filled.
        Session.waitFor(() -> !((List<?>) ReflectionHelpers.getField(lift, "elevatorList")).isEmpty());
        check(lift, "lift");
        // The failure message lists every fault, one per line.
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    @Test
    public void screensShowEachControlWithAWordOrAPicture() {
        check(open(ActivityLogin.class, new Intent()), "login");
        // isLoginIn set so the main screen opens as after a login.
        MainActivity main = open(MainActivity.class, new Intent().putExtra("isLoginIn", true));
        ViewGroup tabs = main.findViewById(R.id.ati_activitymain_alphaIndicator);
        // Each tab is clicked in turn and checked after half a second; the index names the fault.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            Session.idleFor(500);
            check(main, "main tab " + i);
        }
        check(open(SettingActivity.class, new Intent()), "settings");
        check(open(SmartDoorActivity.class, new Intent()), "smart door");
        // The camera module's preferences are set before its main screen opens.
        CameraTestSupport.appPrefs(CameraCloud.ADDRESS_NAME, "1");
        check(open(ActivityMain.class, CameraTestSupport.mainIntent(CameraCloud.MOBILE, CameraCloud.PASSWORD, "")), "camera module");
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    @Test
    public void cameraModuleScreensShowEachControlAfterTheirDataLoaded() {
        CameraTestSupport.appPrefs(CameraCloud.ADDRESS_NAME, "1");
        ActivityMain main = open(ActivityMain.class, CameraTestSupport.mainIntent(CameraCloud.MOBILE, CameraCloud.PASSWORD, ""));
        ViewPager cameras = main.findViewById(R.id.vp_camerafragment_device);
        RecyclerView scenes = main.findViewById(R.id.rv_fragmentcamera_switchscene);
        Session.waitFor(() -> cameras.getAdapter().getCount() == 2 && scenes.getAdapter().getItemCount() == 2);
        check(main, "cameras tab");
        ((ViewGroup) main.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        Session.waitFor(() -> !main.getSharedPreferences("app", 0).getString("camera_address", "").isEmpty());
        // the rooms page was made before the camera list stored the address: a pull loads it
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                main.findViewById(R.id.srl_fragmentroom_refresh), "mListener")).onRefresh();
        // Filled by the refresh above; the wait also covers an adapter not yet set.
        RecyclerView rooms = main.findViewById(R.id.rv_fragmentroom);
        Session.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0);
        check(main, "rooms tab");

        // Opened directly with the camera and sensor ids the learning list reads.
        Activity learning = open(StudyInfraredDeviceListActivity.class, new Intent()
                .putExtra("ipcid", CameraCloud.CAMERA).putExtra("sensorSerialNumber", "s-ir-1").putExtra("sensorId", "s-ir-1"));
        RecyclerView appliances = learning.findViewById(R.id.rv_activitustudyinfrared);
        Session.waitFor(() -> appliances.getAdapter() != null && appliances.getAdapter().getItemCount() > 0);
        check(learning, "infrared learning list");

        // a camera's sensor scanner opens the scene panel for a panel's code
        Activity scanner = open(CaptureActivity.class,
                new Intent().putExtra("scanIpcOrSensor", "sensor").putExtra("ipcId", CameraCloud.CAMERA));
        // handleDecode is called by reflection with a code, as if the scanner had read it.
        ReflectionHelpers.callInstanceMethod(scanner, "handleDecode",
                ReflectionHelpers.ClassParameter.from(String.class, "28pn0004"));
        // The screen the scanner started is opened from its recorded intent.
        Activity panel = open(SensorPanelActivity.class, shadowOf(scanner).getNextStartedActivity());
        // Checked once two scene entries have loaded into the private list.
        Session.waitFor(() -> ((List<?>) ReflectionHelpers.getField(panel, "scenceEntityList")).size() == 2);
        check(panel, "scene panel");
        assertEquals(String.join("\n", faults), 0, faults.size());
    }
}
