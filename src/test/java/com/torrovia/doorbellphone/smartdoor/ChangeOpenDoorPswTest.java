/*
 * Exercises ActivityChangeOpenDoorPsw: the owner's houses are listed, and btn_confirm opens the
 * changePsw dialog fragment where old, new and confirmation passwords are typed. The first test
 * submits a matching pair and waits for a result dialog whose text contains the new password, then
 * checks that user/updatePsw was requested. The second counts user/updatePsw requests before and
 * after a mismatched confirmation to show that nothing is sent and the dialog stays open. The
 * current password is always read from the openpsw preference.
 */
package com.torrovia.doorbellphone.smartdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.ActivityChangeOpenDoorPsw;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Pick a house and change its door password in ChangePswFragment. */
@RunWith(RobolectricTestRunner.class)
public class ChangeOpenDoorPswTest {

    @Before
    public void setUp() throws Exception {
        SmartDoorSupport.loggedInOwner();
    }

    @Test
    public void housesListedAndPasswordChangedValidTomorrow() {
        ActivityChangeOpenDoorPsw activity = Robolectric.buildActivity(ActivityChangeOpenDoorPsw.class).setup().get();
        ListView houses = activity.findViewById(R.id.select_house_list);
        SmartDoorSupport.until(() -> houses.getAdapter().getCount() == 2); // the owner's two houses
        TextView house = houses.getAdapter().getView(0, null, houses).findViewById(R.id.item_house_text);
        // The label joins community, building and room with no separators between them.
        assertEquals("Garden CourtBuilding 10101", house.getText().toString());

        activity.findViewById(R.id.btn_confirm).performClick();
        // The dialog is added by a fragment transaction, so the test waits for the tag to appear
        // before using it.
        SmartDoorSupport.until(() -> activity.getSupportFragmentManager().findFragmentByTag("changePsw") != null);
        DialogFragment change = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("changePsw");
        String old = AppUtils.ReadSharedPerference("app", "openpsw");
        // The new password always differs from the current one: if openpsw is 112233 it becomes
        // 445566, otherwise 112233, so the test still changes something when run again.
        String fresh = "112233".equals(old) ? "445566" : "112233";
        ((EditText) change.getDialog().findViewById(R.id.old_psw)).setText(old);
        ((EditText) change.getDialog().findViewById(R.id.new_psw)).setText(fresh);
        ((EditText) change.getDialog().findViewById(R.id.confirm_psw)).setText(fresh);
        change.getDialog().findViewById(R.id.confirm_button).performClick();

        // The result dialog appears only after the server answers; requiring tv_content tells it
        // apart from any other latest dialog.
        SmartDoorSupport.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        String tip = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
        // The tip is the failure message, so a wrong text is shown when the check fails.
        assertTrue(tip, tip.contains(fresh));
        assertTrue(SmartDoorSupport.server.requestPaths().contains("user/updatePsw"));
    }

    @Test
    public void aMismatchedConfirmationKeepsTheDialogOpenAndSendsNothing() {
        ActivityChangeOpenDoorPsw activity = Robolectric.buildActivity(ActivityChangeOpenDoorPsw.class).setup().get();
        activity.findViewById(R.id.btn_confirm).performClick();
        SmartDoorSupport.until(() -> activity.getSupportFragmentManager().findFragmentByTag("changePsw") != null);
        Dialog change = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("changePsw")).getDialog();
        // The request count before the submit is the baseline that must stay the same.
        int sent = Collections.frequency(SmartDoorSupport.server.requestPaths(), "user/updatePsw");
        ((EditText) change.findViewById(R.id.old_psw)).setText(AppUtils.ReadSharedPerference("app", "openpsw"));
        ((EditText) change.findViewById(R.id.new_psw)).setText("112233");
        ((EditText) change.findViewById(R.id.confirm_psw)).setText("445566");
        // New and confirmation passwords differ here, 112233 against 445566.
        change.findViewById(R.id.confirm_button).performClick();

        // the input stays for correcting it
        assertTrue(change.isShowing());
        // An unchanged count means no user/updatePsw request was made.
        assertEquals(sent, Collections.frequency(SmartDoorSupport.server.requestPaths(), "user/updatePsw"));
    }
}
