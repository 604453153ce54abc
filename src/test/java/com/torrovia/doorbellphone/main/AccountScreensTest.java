/*
 * Covers the house, user-name and password screens against a logged-in Session. setUp starts the
 * Session's server and logs in before each test, and tearDown stops it after. Each test drives one
 * screen through its controls. It then checks the requests on the Session's server, the values
 * saved in the "app" shared preferences and the result code and extras the screen sets. The
 * Session helpers waitFor and idleFor poll or idle the main looper while network answers arrive.
 */
package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.AcitvityMyHouse;
import com.torrovia.doorbellphone.ActivityChangePsw;
import com.torrovia.doorbellphone.ChangeUserNameActivity;
import com.torrovia.doorbellphone.diywidget.dialog.SingleButtonDialog;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** My houses (default house), the user name, the login password. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * A new Session per test. tearDown stops it so the next test starts its own.
     */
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
    public void otherHouseBecomesDefaultAndItsNamesGoBack() {
        // as MainActivity's location starts it (request 23)
        AcitvityMyHouse activity = Robolectric.buildActivity(AcitvityMyHouse.class,
                new Intent(RuntimeEnvironment.getApplication(), AcitvityMyHouse.class)).setup().get();
        ListView houses = activity.findViewById(R.id.lv_myhouse);
        // Both houses must load before the rows are read.
        Session.waitFor(() -> houses.getAdapter().getCount() == 2);
        // the current house is listed first
        TextView first = houses.getAdapter().getView(0, null, houses).findViewById(R.id.item_house_text);
        // The row text runs the community, building and cell number together with no separator.
        assertEquals("Garden CourtBuilding 10101", first.getText().toString());

        // Taps the second house, which asks for confirmation before switching.
        shadowOf(houses).performItemClick(1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_rightbtn).performClick();
        // The switch first sends user/selCell.
        Session.waitFor(() -> session.server.requestPaths().contains("user/selCell"));
        Session.waitFor(() -> {
            java.util.List<String> paths = session.server.requestPaths();
            // The last community/getConfig must come after selCell, which shows the config was
            // fetched again for the new house. The config request made while logging in does not
            // count.
            return paths.lastIndexOf("community/getConfig") > paths.indexOf("user/selCell");
        });
        assertTrue(session.server.requests.stream().anyMatch(r -> r.startsWith("user/selCell") && r.contains("cell-2")));
        // The chosen cell id is saved locally as well as sent.
        assertEquals("cell-2", AppUtils.ReadSharedPerference("app", "cell_id"));

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        // Back returns result code 24 together with the names of the now-default house, so the
        // caller can update its display.
        assertEquals(24, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Garden Court", result.getStringExtra("community_name"));
        assertEquals("Building 1", result.getStringExtra("build_name"));
        assertEquals("0102", result.getStringExtra("cell_num"));
    }

    @Test
    public void newNameIsSavedAndReturnedEmptyNameIsNot() {
        ChangeUserNameActivity activity = Robolectric.buildActivity(ChangeUserNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeUserNameActivity.class)).setup().get();
        EditText name = activity.findViewById(R.id.et_activitychangusername);
        // A name made only of spaces is refused.
        name.setText("   ");
        activity.findViewById(R.id.btn_activitychangeusername).performClick();
        // Idles briefly so that a wrongly sent request would appear in the log before the check.
        Session.idleFor(200);
        assertFalse(session.server.requestPaths().contains("user/updateName"));

        name.setText("Ann");
        activity.findViewById(R.id.btn_activitychangeusername).performClick();
        Session.waitFor(activity::isFinishing);
        // A saved name comes back with result code 22 and the new name as an extra. The name is
        // also stored in preferences.
        assertEquals(22, shadowOf(activity).getResultCode());
        assertEquals("Ann", shadowOf(activity).getResultIntent().getStringExtra("newname"));
        assertEquals("Ann", AppUtils.ReadSharedPerference("app", "name"));
        assertTrue(session.server.requests.stream().anyMatch(r -> r.startsWith("user/updateName") && r.contains("Ann")));
    }

    @Test
    public void passwordChangesOnlyWhenNewPasswordsMatch() {
        ActivityChangePsw activity = Robolectric.buildActivity(ActivityChangePsw.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityChangePsw.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_activitychangepsw_old)).setText(BackendServer.OWNER_PASSWORD);
        ((EditText) activity.findViewById(R.id.et_activitychangepsw_new)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.et_activitychangepsw_again)).setText("abc12346");
        activity.findViewById(R.id.btn_activitychangepsw_update).performClick();
        // Mismatched new passwords are caught on the screen, and the server password stays
        // unchanged.
        assertEquals(activity.getString(R.string.twice_newpsw_different), ShadowToast.getTextOfLatestToast());
        assertEquals(BackendServer.OWNER_PASSWORD, session.server.passwordOf(BackendServer.OWNER_PHONE));

        ((EditText) activity.findViewById(R.id.et_activitychangepsw_again)).setText("abc12345");
        activity.findViewById(R.id.btn_activitychangepsw_update).performClick();
        // Polls the server's stored password until the change has been applied.
        Session.waitFor(() -> "abc12345".equals(session.server.passwordOf(BackendServer.OWNER_PHONE)));
        // The success dialog appears only after the server has answered.
        Session.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleButtonDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.amend_success), ((TextView) done.findViewById(R.id.tv_content)).getText().toString());
        done.findViewById(R.id.tv_button).performClick();
        // The dialog's button closes the screen.
        assertTrue(activity.isFinishing());
    }
}
