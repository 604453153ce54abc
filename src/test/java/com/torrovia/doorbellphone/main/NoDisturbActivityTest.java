package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.torrovia.doorbellphone.NoDisturbActivity;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11: the do-not-disturb window is shown from user/getConfig and switched off through user/updateConfig. */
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
        window.addProperty("start", "22:30:00");
        window.addProperty("end", "07:00:00");
        JsonArray times = new JsonArray();
        times.add(window);
        JsonObject config = new JsonObject();
        config.add("unCallTime", times);
        JsonObject body = new JsonObject();
        body.addProperty("token", session.token);
        body.add("config", config);
        session.post("user/updateConfig", body);

        NoDisturbActivity activity = Robolectric.buildActivity(NoDisturbActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoDisturbActivity.class)).setup().get();
        Session.waitFor(() -> "22:30-07:00".equals(AppUtils.ReadSharedPerference("app", "nodisturb")));
        SwitchButton onOff = activity.findViewById(R.id.sb_nodisturb);
        assertTrue(onOff.isChecked());
        assertEquals("22:30-07:00", ((TextView) activity.findViewById(R.id.tv_nodistrub_time)).getText().toString());

        onOff.setChecked(false);
        Session.idleFor(1000);
        activity.findViewById(R.id.btn_back).performClick();
        Session.waitFor(activity::isFinishing);
        assertFalse(AppUtils.isStatusActive(2));
        assertEquals("none", AppUtils.ReadSharedPerference("app", "nodisturb"));
        JsonObject read = new JsonObject();
        read.addProperty("token", session.token);
        String stored = session.post("user/getConfig", read).get("config").getAsString();
        assertTrue(stored, stored.contains("\"start\":\"00:00:00\"") && stored.contains("\"end\":\"00:00:00\""));
    }
}
