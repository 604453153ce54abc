/*
 * Drives the open-door password flow under Robolectric. The page shows the password kept in the
 * "app" preferences, and its update button starts the editor for a result. The editor enables its
 * confirm button only for an acceptable input, sends the change to the test backend, stores it and
 * finishes with result code 118. Handing that result back to the page must update the shown text.
 */
package com.torrovia.doorbellphone.smartdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovia.doorbellphone.OpenDoorActivity;
import com.torrovia.doorbellphone.UpdateOpenDoorPsw;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The open-door password page and its editor (user/updatePsw type 2). */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorPasswordTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh server and a logged-in owner whose stored door password
        // equals the server's current one.
        SmartDoorSupport.loggedInOwner();
    }

    @Test
    public void changedPasswordIsStoredOnTheServerAndShown() throws Exception {
        String old = AppUtils.ReadSharedPerference("app", "openpsw");
        // Picks a value sure to differ from the current one, so the final checks prove a change: a
        // stored 246813 leads to 975310, anything else to 246813.
        String fresh = "246813".equals(old) ? "975310" : "246813";
        OpenDoorActivity page = Robolectric.buildActivity(OpenDoorActivity.class).setup().get();
        TextView shown = page.findViewById(R.id.tv_activityopendoor_psw);
        assertEquals(old, shown.getText().toString());
        page.findViewById(R.id.btn_activityopendoor_update).performClick();
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UpdateOpenDoorPsw.class.getName(), request.intent.getComponent().getClassName());

        UpdateOpenDoorPsw editor = Robolectric.buildActivity(UpdateOpenDoorPsw.class, request.intent).setup().get();
        EditText input = editor.findViewById(R.id.et_activityupdatepsw);
        Button confirm = editor.findViewById(R.id.btn_activityupdateopendoorpsw);
        input.setText("2468");
        // Four characters keep confirm disabled, while the six-character value below enables it.
        assertFalse("a short password is refused", confirm.isEnabled());
        input.setText(fresh);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // The save goes over the network, so the main looper is pumped until the editor calls
        // finish, waiting at most 10 seconds.
        SmartDoorSupport.until(editor::isFinishing);
        assertEquals(118, shadowOf(editor).getResultCode());
        assertEquals(fresh, AppUtils.ReadSharedPerference("app", "openpsw"));
        assertTrue(SmartDoorSupport.server.requestPaths().contains("user/updatePsw"));

        Intent result = shadowOf(editor).getResultIntent();
        // Robolectric does not route the result back by itself; receiveResult hands the editor's
        // result intent to the page together with the original request intent.
        shadowOf(page).receiveResult(request.intent, 118, result);
        assertEquals(fresh, shown.getText().toString());
    }
}
