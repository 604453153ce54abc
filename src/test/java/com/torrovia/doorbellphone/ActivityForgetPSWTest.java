/*
 * Walks the forgotten-password screen through its two panes. Asking for a code makes the server
 * record one and turns the get-code label into a disabled countdown. A wrong code keeps the
 * new-password pane hidden. The right code hides the code pane and adds the set-new-password
 * fields. Entering the same password twice then starts the main screen, finishes this one and
 * changes the password stored on the server.
 */
package com.torrovia.doorbellphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovia.smarthouse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** Forgotten password: SMS code, a wrong code refused, the right one, the new password twice, logged in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityForgetPSWTest {

    @Test
    public void smsCodeThenNewPasswordLogsIn() {
        BackendServer server = DoorbellTestEnv.init();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // as the login screen's "forgot password" link opens it
        ActivityForgetPSW activity = Robolectric.buildActivity(ActivityForgetPSW.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityForgetPSW.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_activityforgetpsw_phone)).setText(BackendServer.MEMBER_PHONE);
        TextView getCode = activity.findViewById(R.id.tv_activityforgetpsw_getnum);
        getCode.performClick();
        // Two conditions must both hold: the server has recorded a code, and the label text starts
        // with "6", which is how the countdown shows it has begun.
        assertTrue(DoorbellTestEnv.waitFor(() -> server.lastSmsCode(BackendServer.MEMBER_PHONE) != null
                && getCode.getText().toString().startsWith("6"), 10000));
        assertFalse(getCode.isEnabled());

        String code = server.lastSmsCode(BackendServer.MEMBER_PHONE);
        // Uses the same plus-one modulo a million trick as the check-phone test, so the typed code
        // is six digits and never the one sent.
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        EditText codeInput = activity.findViewById(R.id.et_activityforgetpsw_num);
        codeInput.setText(wrong);
        activity.findViewById(R.id.btn_activityforgetpsw_check).performClick();
        assertTrue(DoorbellTestEnv.waitFor(() -> activity.getString(R.string.verify_code_mistake).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After a wrong code the screen must not move on, so the new-password pane is still gone.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_setnew_psw).getVisibility());

        codeInput.setText(code);
        activity.findViewById(R.id.btn_activityforgetpsw_check).performClick();
        // These fields exist in the view tree only once the new-password part has been added, so
        // their presence marks that the code was accepted.
        assertTrue(DoorbellTestEnv.waitFor(() -> activity.findViewById(R.id.et_fragmentsetnewpsw_new) != null, 10000));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_activityforgetpsw).getVisibility());

        ((EditText) activity.findViewById(R.id.et_fragmentsetnewpsw_new)).setText("246810");
        ((EditText) activity.findViewById(R.id.et_fragmentsetnewpsw_again)).setText("246810");
        activity.findViewById(R.id.btn_fragmentsetnewpsw_complete).performClick();

        // peekNextStartedActivity does not consume the intent, so the check can run again on each
        // loop of waitFor.
        assertTrue(DoorbellTestEnv.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        }, 10000));
        // The server holds the password exactly as typed, which shows the change request reached
        // it.
        assertEquals("246810", server.passwordOf(BackendServer.MEMBER_PHONE));
        assertTrue(activity.isFinishing());
    }
}
