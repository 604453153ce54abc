/*
 * Tests the do-not-disturb screens against a logged-in Session. NoDisturbActivity reads the window
 * from user/getConfig and writes it through user/updateConfig and the app preference nodisturb, so
 * each of its tests checks both stores. ActivityUnCall checks the hours picked on its two wheels
 * and refuses them with toasts. Hours are picked by drag, which sends touch events spread over 12
 * s of event time; the test then waits for the labels to change as Session advances the clock.
 */
package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.torrovia.doorbellphone.ActivityUnCall;
import com.torrovia.doorbellphone.NoDisturbActivity;
import com.torrovia.doorbellphone.diywidget.ShSwitchView;
import com.torrovia.doorbellphone.diywidget.WheelView2;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The do-not-disturb window is shown from user/getConfig and switched off through user/updateConfig; ActivityUnCall's hour wheels. */
@RunWith(RobolectricTestRunner.class)
public class NoDisturbActivityTest {
    private Session session;

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void storedWindowShownThenSwitchedOff() throws Exception {
        // a window saved earlier (as updateUserSet sends it)
        JsonObject window = new JsonObject();
        // Times go to the server as HH:mm:ss, while the screen and the preference use HH:mm pairs
        // joined by a dash, so 22:30:00 and 07:00:00 become 22:30-07:00.
        window.addProperty("start", "22:30:00");
        window.addProperty("end", "07:00:00");
        JsonArray times = new JsonArray();
        times.add(window);
        JsonObject config = new JsonObject();
        config.add("unCallTime", times);
        JsonObject body = new JsonObject();
        body.addProperty("token", session.token);
        body.add("config", config);
        // The window is posted before the activity starts, so the screen's first config fetch
        // returns it.
        session.post("user/updateConfig", body);

        NoDisturbActivity activity = Robolectric.buildActivity(NoDisturbActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoDisturbActivity.class)).setup().get();
        // The preference is written once the config answer has been handled, so waiting on it
        // ensures the fetch is done before the switch and label are checked.
        Session.waitFor(() -> "22:30-07:00".equals(AppUtils.ReadSharedPerference("app", "nodisturb")));
        SwitchButton onOff = activity.findViewById(R.id.sb_nodisturb);
        assertTrue(onOff.isChecked());
        assertEquals("22:30-07:00", ((TextView) activity.findViewById(R.id.tv_nodistrub_time)).getText().toString());

        // One second of idling lets any work posted by the switch change run before back is
        // pressed.
        onOff.setChecked(false);
        Session.idleFor(1000);
        // The switched-off state is expected to be saved when leaving: status 2 inactive, none in
        // the preference, and 00:00:00 to 00:00:00 on the server.
        activity.findViewById(R.id.btn_back).performClick();
        Session.waitFor(activity::isFinishing);
        assertFalse(AppUtils.isStatusActive(2));
        assertEquals("none", AppUtils.ReadSharedPerference("app", "nodisturb"));
        JsonObject read = new JsonObject();
        read.addProperty("token", session.token);
        // The config comes back as a string, so its text is searched instead of parsed, and the
        // same string serves as the assertion message.
        String stored = session.post("user/getConfig", read).get("config").getAsString();
        assertTrue(stored, stored.contains("\"start\":\"00:00:00\"") && stored.contains("\"end\":\"00:00:00\""));
    }

    @Test
    public void startAndEndPickedOnTheWheelsAreSent() throws Exception {
        NoDisturbActivity activity = Robolectric.buildActivity(NoDisturbActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoDisturbActivity.class)).setup().get();
        Session.idleFor(100);
        // Clicking the time row opens the wheel picker, which the following drag uses to set the
        // start field.
        activity.findViewById(R.id.rl_nodisturb_timeItem).performClick();
        Session.idleFor(100);
        WheelView2 hours = activity.findViewById(R.id.wv_setnodistrub_hour);
        TextView start = activity.findViewById(R.id.tv_setnodistrub_time1);
        TextView end = activity.findViewById(R.id.tv_setnodistrub_time2);
        // Two rows up on the hour wheel must make the start read 02:00.
        drag(hours, 2);
        Session.waitFor(() -> "02:00".equals(start.getText().toString()));
        // Selecting the end row points the same hour wheel at the end time; seven rows up must
        // make it read 07:00.
        activity.findViewById(R.id.rl_setnodisturb_endtime).performClick();
        Session.idleFor(100);
        drag(hours, 7);
        Session.waitFor(() -> "07:00".equals(end.getText().toString()));
        // The right menu button saves the pair, to the preference as 02:00-07:00 and to the server
        // with seconds added.
        activity.findViewById(R.id.but_menu_right).performClick();
        Session.waitFor(() -> "02:00-07:00".equals(AppUtils.ReadSharedPerference("app", "nodisturb")));
        JsonObject read = new JsonObject();
        read.addProperty("token", session.token);
        String stored = session.post("user/getConfig", read).get("config").getAsString();
        assertTrue(stored, stored.contains("\"start\":\"02:00:00\"") && stored.contains("\"end\":\"07:00:00\""));
    }

    /** Drags the wheel up by rows and lets it settle, as a finger does. */
    private static void drag(WheelView2 wheel, int rows) {
        // Every event shares down time t, and the event times step by 1000 ms so the finger moves
        // slowly.
        long t = android.os.SystemClock.uptimeMillis();
        // a row is the wheel's height over its rows once it is laid out (50 px before)
        float row = wheel.getHeight() > 0 ? wheel.getHeight() / (float) wheel.getItemNumber() : 50;
        // The drag starts at y 75 and ends rows rows higher; for example, 2 rows on a wheel not
        // yet laid out gives 75 - 2 * 50 = -25.
        float y = 75, to = y - rows * row;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Ten evenly spaced moves cover the distance, the i-th at y + (to - y) * i / 10, so in the
        // example above the fifth move is at 75 - 100 * 5 / 10 = 25.
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, 10, y + (to - y) * i / 10, 0));
        }
        // UP comes 2 s after the last move, at the same point, so the release carries no speed and
        // the wheel settles on the row under the finger.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 12000, MotionEvent.ACTION_UP, 10, to, 0));
    }

    @Test
    public void olderUnCallScreenPicksHoursOnItsWheels() {
        ActivityUnCall activity = Robolectric.buildActivity(ActivityUnCall.class).setup().get();
        // frames run as the clock moves (Session): the first one lays the wheels out
        Session.idleFor(100);
        ShSwitchView onOff = activity.findViewById(R.id.sb_disturb);
        // The switch starts off and is clicked on before the OK checks below.
        assertFalse(onOff.isOn());
        onOff.performClick();
        Button start = activity.findViewById(R.id.bt_start);
        Button stop = activity.findViewById(R.id.bt_stop);
        assertEquals(activity.getString(R.string.nocall_start), start.getText().toString());

        // no hour picked yet
        activity.findViewById(R.id.button_ok).performClick();
        // OK with no hour picked must show to_timetoast2.
        assertEquals(activity.getString(R.string.to_timetoast2), ShadowToast.getTextOfLatestToast());

        // Three rows up on each wheel picks hour 03, and each button then reads to_start or
        // to_end, then 03, then to_hour.
        drag(activity.findViewById(R.id.wl_start), 3);
        Session.waitFor(() -> start.getText().toString().contains("03"));
        assertEquals(activity.getString(R.string.to_start) + "03" + activity.getString(R.string.to_hour), start.getText().toString());
        drag(activity.findViewById(R.id.wl_stop), 3);
        Session.waitFor(() -> stop.getText().toString().contains("03"));
        assertEquals(activity.getString(R.string.to_end) + "03" + activity.getString(R.string.to_hour), stop.getText().toString());
        // the same hour at both ends is refused
        activity.findViewById(R.id.button_ok).performClick();
        assertEquals(activity.getString(R.string.to_timetoast3), ShadowToast.getTextOfLatestToast());
    }
}
