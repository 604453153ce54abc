/*
 * Checks the call transfer switch on ActivitySetVoip and the number entry on SetTurnPhoneActivity
 * against the test server. setUp stores none as the local call_number before anything is built.
 * The test first turns the switch off if it is on, then turns it on, sets a number through the
 * second screen, and pauses and resumes the first screen to see it reload. Waits key on request
 * counts, a fixed delay and visible text, since the server answers arrive after setup returns.
 */
package com.torrovia.doorbellphone.smartdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovia.doorbellphone.ActivitySetVoip;
import com.torrovia.doorbellphone.SetTurnPhoneActivity;
import com.torrovia.doorbellphone.diywidget.ShSwitchView;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Call transfer on/off and its number (user/getCellCallPhone, setCellCallPhone). */
@RunWith(RobolectricTestRunner.class)
public class CallTransferTest {

    @Before
    public void setUp() throws Exception {
        SmartDoorSupport.loggedInOwner();
        SmartDoorSupport.pref("call_number", "none");
    }

    @Test
    public void switchOnThenSetNumberShortOneRefused() {
        // The count is taken before the activity is built, since building it sends the request;
        // the wait then looks for one more than this.
        final int asked = java.util.Collections.frequency(SmartDoorSupport.server.requestPaths(), "user/getCellCallPhone");
        ActivityController<ActivitySetVoip> controller = Robolectric.buildActivity(ActivitySetVoip.class).setup();
        ActivitySetVoip voip = controller.get();
        SmartDoorSupport.until(() -> java.util.Collections.frequency(SmartDoorSupport.server.requestPaths(), "user/getCellCallPhone") > asked);
        // A wall-clock delay rather than a looper idle, because nothing visible marks when the
        // answer has been applied to the switch.
        final long answered = System.currentTimeMillis() + 500; // the stored state reaches the screen
        SmartDoorSupport.until(() -> System.currentTimeMillis() > answered);
        ShSwitchView switchView = voip.findViewById(R.id.ssv_activitysetvoip_switch);
        // The switch may already be on; turning it off first makes the click below a real change
        // from off to on.
        if (switchView.isOn()) {
            switchView.performClick();
            SmartDoorSupport.until(() -> voip.findViewById(R.id.rv_activitysetvoip).getVisibility() == View.GONE);
        }
        // on: the login phone becomes the transfer number
        switchView.performClick();
        TextView phone = voip.findViewById(R.id.tv_activitysetvoip_phone);
        // The wait needs both the login phone in the text and the number row shown.
        SmartDoorSupport.until(() -> "13800000001".equals(phone.getText().toString())
                && voip.findViewById(R.id.rv_activitysetvoip).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, voip.findViewById(R.id.rv_activitysetvoip).getVisibility());

        voip.findViewById(R.id.rv_activitysetvoip).performClick();
        // The intent from the row is used to build SetTurnPhoneActivity directly, which opens
        // filled with the login phone.
        Intent next = shadowOf(voip).getNextStartedActivity();
        SetTurnPhoneActivity turn = Robolectric.buildActivity(SetTurnPhoneActivity.class, next).setup().get();
        EditText number = turn.findViewById(R.id.settransfer_edit);
        assertEquals("13800000001", number.getText().toString());
        // Five digits are refused with the set_error toast and the page stays open.
        number.setText("12345");
        turn.findViewById(R.id.settransfer_ok_button).performClick();
        assertEquals(turn.getString(R.string.set_error), ShadowToast.getTextOfLatestToast());
        assertFalse(turn.isFinishing());

        // An eleven-digit number is accepted; the page finishes and the number is stored under
        // call_number in the app preferences.
        number.setText("02155556666");
        turn.findViewById(R.id.settransfer_ok_button).performClick();
        SmartDoorSupport.until(turn::isFinishing);
        assertEquals("02155556666", AppUtils.ReadSharedPerference("app", "call_number"));

        // back on the switch page the server's number shows
        controller.pause().resume();
        SmartDoorSupport.until(() -> "02155556666".equals(phone.getText().toString()));
        assertTrue(switchView.isOn());
    }
}
