/*
 * Checks the notice shown when the account logs in on another device. The screen is started the
 * way the push receiver starts it, from outside an activity. While being set up it sends a FINISH
 * broadcast. It ignores the back key and closes only from its OK label.
 */
package com.torrovia.doorbellphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The "logged in on another device" notice that the push receiver opens. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoginOtherTest {

    @Before
    public void setUp() {
        // No backend is needed here; binding APP to the test application is enough for the screen
        // to start.
        APP.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void noticeBroadcastsFinishIgnoresBackAndClosesOnOk() {
        // as JpushReceiver.gotoLoginOther starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLoginOther.class);
        // NEW_TASK matches a start from a non-activity context such as a receiver.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<ActivityLoginOther> controller = Robolectric.buildActivity(ActivityLoginOther.class, intent).setup();
        ActivityLoginOther activity = controller.get();

        List<Intent> sent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is checked, so this is the one sent while the screen was being
        // set up.
        assertEquals("android.intent.action.FINISH", sent.get(sent.size() - 1).getAction());

        // Returning true means the back key was consumed, and the screen stays open.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        TextView ok = activity.findViewById(R.id.tv_activityotherlogin);
        assertEquals(activity.getString(R.string.ok), ok.getText().toString());
        ok.performClick();
        assertTrue(activity.isFinishing());
    }
}
