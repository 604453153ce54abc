/*
 * Opens each ActivitySecurityManager page as the gateway tab does. open() builds ActivitySecurity,
 * taps an entry and builds the page from the intent it started. setUp binds the phone to a fresh
 * AppWebServer through GatewayHost and gives the "mark" preference a known value, and every page
 * then reads and writes that host's zones, outputs, records and main password. Rows are inflated
 * straight from each list's adapter, so each check sees the adapter's current data. Commands that
 * need the operation password go through the keypad popup.
 */
package com.torrovia.doorbellphone.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.torrovia.doorbellphone.ActivityCreatPsw;
import com.torrovia.doorbellphone.ActivitySecurity;
import com.torrovia.doorbellphone.ActivitySecurityManager;
import com.torrovia.doorbellphone.DoorbellTestEnv;
import com.torrovia.doorbellphone.diywidget.dialog.InputDialog;
import com.torrovia.doorbellphone.fragment.AlarmRecordFragment;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AppWebServer;

/**
 * The pages of ActivitySecurityManager as the gateway tab opens them: zones (armed one by
 * one or all, renamed), outputs (switched, renamed), alarm and control records by page, the main
 * box (camera app, operation password via ActivityCreatPsw: a wrong old password is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityManagerPagesTest {
    private AppWebServer host;
    /**
     * Collects every controller in the order it was built, including ActivityCreatPsw, so tearDown
     * can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = GatewayHost.start(true);
        AppUtils.SharedPerferencesCreat("app", "mark", "test-phone");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        GatewayHost.stop(host);
    }

    /** Taps an entry of the gateway tab and opens the page it starts. */
    private ActivitySecurityManager open(int entry) {
        // A new gateway activity for each call, so its queue of started activities holds only the
        // intent from this tap.
        ActivityController<ActivitySecurity> gateway = Robolectric.buildActivity(ActivitySecurity.class).setup();
        controllers.add(gateway);
        gateway.get().findViewById(entry).performClick();
        Intent intent = shadowOf(gateway.get()).getNextStartedActivity();
        ActivityController<ActivitySecurityManager> page = Robolectric.buildActivity(ActivitySecurityManager.class, intent).setup();
        controllers.add(page);
        return page.get();
    }

    /**
     * Asks the adapter for a new row view with no recycled view, so the result reflects the
     * adapter's data at this moment even though it is not attached to the list.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Taps the row's name to open an InputDialog, types the name and confirms; the caller then
     * waits for the list and the host to show it.
     */
    private static void rename(View row, String name) {
        row.findViewById(R.id.txtDeviceName).performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText(name);
        dialog.getSureView().performClick();
    }

    @Test
    public void zonesArmedOneByOneOrAllAndRenamed() {
        ActivitySecurityManager page = open(R.id.tv_fragmentsecutiry_control);
        ListView list = page.findViewById(R.id.listview);
        // Four rows, one for each of the host's zones 1 to 4.
        GatewayHost.waitFor(() -> list.getAdapter().getCount() == 4);
        ((SwitchButton) row(list, 0).findViewById(R.id.switchDeviceSwitchButton)).setChecked(true);
        // Turning a zone's switch on asks for the operation password in the keypad before the
        // command goes out.
        GatewayHost.keypad(host.mainPassword());
        GatewayHost.waitFor(() -> "1".equals(host.zoneState("1")));
        // Only zone 1 changes, and zone 2 keeps "2".
        assertEquals("2", host.zoneState("2"));
        // The row is inflated again on each poll until the reply has updated the adapter's data.
        GatewayHost.waitFor(() -> ((SwitchButton) row(list, 0).findViewById(R.id.switchDeviceSwitchButton)).isChecked());

        // After the password, all-repeal sets zone 1 back to "2" and turns row 0's switch off.
        page.findViewById(R.id.tv_fragmentsecurit_allrepeal).performClick();
        GatewayHost.keypad(host.mainPassword());
        GatewayHost.waitFor(() -> "2".equals(host.zoneState("1")));
        GatewayHost.waitFor(() -> !((SwitchButton) row(list, 0).findViewById(R.id.switchDeviceSwitchButton)).isChecked());

        rename(row(list, 1), "Back door");
        GatewayHost.waitFor(() -> "Back door".equals(((TextView) row(list, 1).findViewById(R.id.txtDeviceName)).getText().toString()));
        // The name typed in row 1 is stored under zone "2" on the host, so row positions count
        // from zone 1.
        assertEquals("Back door", host.zoneName("2"));
    }

    @Test
    public void outputsSwitchedOneOrAllAndRenamed() {
        ActivitySecurityManager page = open(R.id.tv_fragmentsecutiry_output);
        ListView list = page.findViewById(R.id.listview);
        // Two rows, one for each of the host's outputs.
        GatewayHost.waitFor(() -> list.getAdapter().getCount() == 2);
        ((SwitchButton) row(list, 0).findViewById(R.id.switchDeviceSwitchButton)).setChecked(true);
        // No keypad step here: switching an output is sent without the operation password.
        GatewayHost.waitFor(() -> "1".equals(host.outputState("1")));
        // the toggle's reply reached the app (it writes the row by position, also after a reload)
        GatewayHost.waitFor(() -> ((SwitchButton) row(list, 0).findViewById(R.id.switchDeviceSwitchButton)).isChecked());

        // The item shown before the command; a different object afterwards means the page rebuilt
        // its rows from a reload.
        Object shown = list.getAdapter().getItem(0);
        page.findViewById(R.id.tv_fragmentsecurit_allrepeal).performClick(); // all off
        GatewayHost.waitFor(() -> "0".equals(host.outputState("1")) && "0".equals(host.outputState("2")));
        // the page reloads the outputs after the command (new rows; it turns its rows off at once
        // before): the list shows them off, and a late reload no longer takes back the rename below
        GatewayHost.waitFor(() -> list.getAdapter().getItem(0) != shown
                && !((SwitchButton) row(list, 0).findViewById(R.id.switchDeviceSwitchButton)).isChecked());

        rename(row(list, 1), "Garden light");
        GatewayHost.waitFor(() -> "Garden light".equals(((TextView) row(list, 1).findViewById(R.id.txtDeviceName)).getText().toString()));
    }

    @Test
    public void alarmAndControlRecordsByPage() {
        ActivitySecurityManager page = open(R.id.tv_fragmentsecutiry_record);
        // Each record list also carries a footer row, so 15 here means 15 records on the first
        // alarm page, 16 rows in all.
        GatewayHost.waitFor(() -> lists(page).size() == 2 && records(lists(page).get(0)) == 15);
        ListView alarms = lists(page).get(0);
        // Position 15 is the footer, one past the last record.
        View footer = alarms.getAdapter().getView(15, null, alarms);
        footer.findViewById(R.id.lv_add).performClick(); // the next page
        // The next page adds three records, making 18, and after it the footer's add button is
        // disabled.
        GatewayHost.waitFor(() -> records(alarms) == 18);
        assertFalse(footer.findViewById(R.id.lv_add).isEnabled());
        assertEquals("Zone 3", ((TextView) row(alarms, 0).findViewById(R.id.tv_record_title)).getText().toString());

        ListView controls = lists(page).get(1);
        GatewayHost.waitFor(() -> records(controls) == 1);
        assertEquals(page.getString(R.string.state_disarmed),
                ((TextView) row(controls, 0).findViewById(R.id.tv_record_title)).getText().toString());
    }

    /**
     * Returns -1 for a list with no adapter yet, so waits that compare counts keep waiting instead
     * of throwing.
     */
    private static int records(ListView list) {
        Adapter adapter = list.getAdapter();
        return adapter == null ? -1 : adapter.getCount() - 1; // the footer is a row too
    }

    /**
     * Collects the lists of the AlarmRecordFragments that have a view, in fragment-manager order;
     * the test takes index 0 as alarms and index 1 as controls.
     */
    private static List<ListView> lists(ActivitySecurityManager page) {
        List<ListView> found = new ArrayList<>();
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlarmRecordFragment && f.getView() != null) {
                found.add((ListView) f.getView().findViewById(R.id.list_record_alarm));
            }
        }
        return found;
    }

    @Test
    public void mainBoxKeepsTheCameraAppAndChangesTheOperationPassword() {
        ActivitySecurityManager page = open(R.id.tv_fragmentsecutiry_mainbox);
        // DoorbellTestEnv.init() gives the backend server, and its request paths before and after
        // picking an app are compared.
        List<String> paths = DoorbellTestEnv.init().requestPaths();
        page.findViewById(R.id.tv_set_camera).performClick();
        // The camera chooser is a popup, and picking its row 0 stores this app's own package name.
        View chooser = shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
        ListView apps = chooser.findViewById(R.id.lv_door);
        assertTrue(apps.getAdapter().getCount() > 0);
        row(apps, 0).performClick();
        assertEquals(page.getPackageName(), AppUtils.ReadSharedPerference("app", "cameraapp"));
        assertEquals(paths, DoorbellTestEnv.init().requestPaths()); // picking an app unbinds nothing

        page.findViewById(R.id.tv_update_psw).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        ActivityController<ActivityCreatPsw> c = Robolectric.buildActivity(ActivityCreatPsw.class, intent).setup();
        controllers.add(c);
        // The old password 999999 does not match the host's 123456, so the host logs the call and
        // keeps its password; the test waits for the update button to be enabled again before
        // retrying.
        ActivityCreatPsw creat = c.get();
        ((TextView) creat.findViewById(R.id.et_activitycreatpsw_old)).setText("999999");
        ((TextView) creat.findViewById(R.id.et_activitycreatpsw_new)).setText("246810");
        ((TextView) creat.findViewById(R.id.et_activitycreatpsw_again)).setText("246810");
        creat.findViewById(R.id.btn_activitycreatpsw_update).performClick();
        GatewayHost.waitFor(() -> host.methods.contains("setDevicemainpsw0") && creat.findViewById(R.id.btn_activitycreatpsw_update).isEnabled());
        assertEquals("123456", host.mainPassword());
        ((TextView) creat.findViewById(R.id.et_activitycreatpsw_old)).setText("123456");
        // With the right old password the host takes 246810, and a result dialog then appears.
        creat.findViewById(R.id.btn_activitycreatpsw_update).performClick();
        GatewayHost.waitFor(() -> "246810".equals(host.mainPassword()));
        GatewayHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_button) != null);
        // Pressing the dialog's tv_button finishes ActivityCreatPsw.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_button).performClick();
        assertTrue(creat.isFinishing());
    }
}
