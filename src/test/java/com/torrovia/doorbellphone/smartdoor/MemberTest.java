/*
 * Covers the member screens against the test server. ActivityMember lists members per tab, opens
 * ActivityAddMember to invite someone, checks a tapped member's face, and deletes a member on a
 * long press after confirmation. Rows are read by inflating each one through the list adapter
 * rather than from a laid-out list, and every step that waits on the server goes through
 * SmartDoorSupport.until. The second test adds a member directly through RequestApi to check how
 * an empty phone is shown.
 */
package com.torrovia.doorbellphone.smartdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.ActivityAddMember;
import com.torrovia.doorbellphone.ActivityMember;
import com.torrovia.doorbellphone.net.body.request.RAddUser;
import com.torrovia.doorbellphone.net.core.RequestApi;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Members listed, one deleted, face check; a renter invited. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    @Before
    public void setUp() throws Exception {
        SmartDoorSupport.loggedInOwner();
    }

    /**
     * Asks the adapter for each row with no view to reuse, so it works even though the list is
     * never measured or laid out. An empty adapter gives an empty list.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.share_person_name)).getText().toString());
        }
        return names;
    }

    /**
     * Waits until the newest dialog is showing and has its right button, so it does not return a
     * dialog that is still being built or an older one.
     */
    private static Dialog latestShowing() {
        SmartDoorSupport.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbtn) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void inviteRenterThenFaceCheckAndDeleteIt() {
        // invite: ActivityMember opens ActivityAddMember for a result
        ActivityMember members = Robolectric.buildActivity(ActivityMember.class).setup().get();
        members.findViewById(R.id.tv_activitymember_invite).performClick();
        ShadowActivity.IntentForResult invite = shadowOf(members).getNextStartedActivityForResult();
        ActivityAddMember add = Robolectric.buildActivity(ActivityAddMember.class, invite.intent).setup().get();
        // The invite button starts disabled. The test fills in the name and phone and picks renter
        // before pressing it.
        assertFalse(add.findViewById(R.id.btn_activityaddmember_invite).isEnabled());
        ((EditText) add.findViewById(R.id.et_activityaddmember_name)).setText("WuRenter");
        ((EditText) add.findViewById(R.id.et_activityaddmember_phone)).setText("13800000009");
        add.findViewById(R.id.tv_activityaddmember_renter).performClick();
        add.findViewById(R.id.btn_activityaddmember_invite).performClick();
        // The confirmation dialog fragment appears only after the asynchronous invite is answered,
        // and its tips must name the invited member.
        SmartDoorSupport.until(() -> add.getSupportFragmentManager().findFragmentByTag("AddMemberDialogFragment") != null);
        DialogFragment added = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("AddMemberDialogFragment");
        assertTrue(((TextView) added.getDialog().findViewById(R.id.member_tips)).getText().toString().contains("WuRenter"));
        added.getDialog().findViewById(R.id.add_success).performClick();
        assertTrue(add.isFinishing());

        // the renter tab lists the renter (user/getUserList)
        ListView list = members.findViewById(R.id.list_member);
        members.findViewById(R.id.tv_activitymember_renter).performClick();
        SmartDoorSupport.until(() -> names(list).contains("WuRenter"));
        int renter = names(list).indexOf("WuRenter");
        // The phone column must show the number given when the renter was invited.
        assertEquals("13800000009", ((TextView) list.getAdapter().getView(renter, null, list).findViewById(R.id.share_person_tel)).getText().toString());

        // a tap checks the member's face
        shadowOf(list).performItemClick(renter);
        // A renter invited without a face must get the member_face_none text.
        Dialog face = latestShowing();
        assertEquals(members.getString(R.string.member_face_none), ((TextView) face.findViewById(R.id.dialog_content)).getText().toString());
        face.findViewById(R.id.dialog_leftbtn).performClick();

        // a long press deletes it; the server lists it no more
        list.getOnItemLongClickListener().onItemLongClick(list, null, renter, renter);
        latestShowing().findViewById(R.id.dialog_rightbtn).performClick();
        // The wait ends only when the delete request has been sent and the renter tab no longer
        // lists the renter.
        SmartDoorSupport.until(() -> SmartDoorSupport.server.requestPaths().contains("user/delUser") && !names(list).contains("WuRenter"));
        // Switching to the family tab checks that the owner is still listed and that the deleted
        // renter is absent there too.
        members.findViewById(R.id.tv_activitymember_folk).performClick();
        SmartDoorSupport.until(() -> names(list).contains("Lin Owner"));
        assertFalse(names(list).contains("WuRenter"));
    }

    @Test
    public void aMemberWithoutAPhoneIsListedWithThePhoneHidden() throws Exception {
        // the backend holds a family member whose phone is empty
        RequestApi.getInstance().getRequestAdapter().addUser(new RAddUser(AppUtils.ReadSharedPerference("app", "token"),
                "Zhao NoPhone", AppUtils.xteaEncrypt(""), "", 2)).execute();
        ActivityMember members = Robolectric.buildActivity(ActivityMember.class).setup().get();
        ListView list = members.findViewById(R.id.list_member);
        SmartDoorSupport.until(() -> names(list).contains("Zhao NoPhone"));
        View row = list.getAdapter().getView(names(list).indexOf("Zhao NoPhone"), null, list);
        // A member with an empty phone gets the phone view hidden rather than shown blank.
        assertEquals(View.GONE, row.findViewById(R.id.share_person_tel).getVisibility());
    }
}
