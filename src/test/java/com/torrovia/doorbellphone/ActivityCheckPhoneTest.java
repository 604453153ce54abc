/*
 * Drives the phone-check screen against the backend server. An SMS code is requested first through
 * the app's request API, and the server records the code for the phone. The test then types a
 * wrong code and the right code into the screen: the wrong one leaves a toast and the screen open,
 * and the right one brings a dialog whose positive button finishes the screen. Finally it forces
 * the resend countdown to zero and checks that a resend starts a new countdown and a new code.
 */
package com.torrovia.doorbellphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.torrovia.doorbellphone.net.body.request.RGetSMSCode;
import com.torrovia.doorbellphone.net.core.RequestApi;
import com.torrovia.smarthouse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** Check the SMS code sent to a phone; a wrong code is refused; resend after the countdown. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCheckPhoneTest {

    @Test
    public void wrongCodeRefusedRightCodeAcceptedResendAfterCountdown() throws Exception {
        BackendServer server = DoorbellTestEnv.init();
        // the code was sent to the phone before this screen opens
        RequestApi.getInstance().getRequestAdapter().getSMSCode(new RGetSMSCode(BackendServer.OWNER_PHONE)).execute();
        // The server keeps only the last code sent to each phone, so reading it here fixes the
        // right code before the screen exists.
        String code = server.lastSmsCode(BackendServer.OWNER_PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCheckPhone.class);
        intent.putExtra("phone", BackendServer.OWNER_PHONE);
        ActivityCheckPhone activity = Robolectric.buildActivity(ActivityCheckPhone.class, intent).setup().get();
        EditText codeInput = activity.findViewById(R.id.et_CheckCode);

        // Adding one modulo a million and zero-padding to six digits always gives a different
        // six-digit code; "999999" becomes "000000" and "012345" becomes "012346".
        codeInput.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        activity.findViewById(R.id.btn_check).performClick();
        // waitFor idles the main looper between checks, so the request's callback can post the
        // toast.
        assertTrue(DoorbellTestEnv.waitFor(() -> activity.getString(R.string.code_error).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(activity.isFinishing());

        codeInput.setText(code);
        activity.findViewById(R.id.btn_check).performClick();
        assertTrue(DoorbellTestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(DoorbellTestEnv.waitFor(activity::isFinishing, 2000));

        // resend: locked while the countdown runs, open at 0; a resend sends a new code and locks again
        assertFalse(activity.sendButton.isClickable());
        // Sets the field directly instead of waiting for the timer; the screen must then make the
        // button clickable on its own.
        activity.countdown = 0;
        assertTrue(DoorbellTestEnv.waitFor(() -> activity.sendButton.isClickable(), 5000));
        activity.sendButton.performClick();
        // A countdown above 90 can only come from a fresh start after the resend, not from the
        // zeroed one.
        assertTrue(DoorbellTestEnv.waitFor(() -> activity.countdown > 90, 10000));
        assertNotEquals(code, server.lastSmsCode(BackendServer.OWNER_PHONE));
    }
}
