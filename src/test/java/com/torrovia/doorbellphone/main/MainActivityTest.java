/*
 * Tests MainActivity as it is opened after a login, with a fresh logged-in Session for each test
 * that tearDown stops together with the controller. Every test builds the activity through open,
 * which sets isLoginIn as the login screen does and stores the controller for tearDown. One test
 * walks the tabs, the header clicks, a returned name and the back key. Another raises the server's
 * app version and waits for the update dialog. The last opens the screen twice against one
 * contacts provider and checks that a single door contact remains.
 */
package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrovia.doorbellphone.AcitvityMyHouse;
import com.torrovia.doorbellphone.ChangeUserNameActivity;
import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.SettingActivity;
import com.torrovia.doorbellphone.fragment.DoorBellFragment;
import com.torrovia.doorbellphone.fragment.LifeFragment;
import com.torrovia.doorbellphone.fragment.MineFragment;
import com.torrovia.doorbellphone.fragment.SmartDeviceFragment;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The main screen, its tabs, header, buttons, version check and leaving by back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Session session;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
    }

    @After
    public void tearDown() {
        session.stop(controller);
    }

    private MainActivity open() {
        // as the login screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("isLoginIn", true);
        // Keeping the controller in the field lets tearDown, and the restart in the contacts test,
        // stop the activity that was opened last.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void tabsHeaderButtonsAndBackTwice() {
        MainActivity activity = open();
        // Advancing the clock 100 ms lets work posted during setup run before the header texts are
        // read.
        Session.idleFor(100);
        TextView location = activity.findViewById(R.id.tv_activitymain_location);
        assertEquals("Garden Court-Building 1-0101", location.getText().toString());
        assertEquals("Lin Owner", ((TextView) activity.findViewById(R.id.tv_activitymain_name)).getText().toString());

        ViewPager pager = activity.findViewById(R.id.maincontent);
        ViewGroup tabs = activity.findViewById(R.id.ati_activitymain_alphaIndicator);
        Class<?>[] pages = {DoorBellFragment.class, LifeFragment.class, SmartDeviceFragment.class, MineFragment.class};
        // Tabs are clicked from the last to the first so each click moves the pager; starting at
        // index 0 could pass without any change, because the pager's current item may already be
        // 0.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
            // The page class is read from the adapter at each index; for example, index 1 must be
            // LifeFragment.
            assertEquals(pages[i], ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
            assertTrue(tabs.getChildAt(i).isSelected());
        }

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.iv_activitymain_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        location.performClick();
        // The request codes are checked exactly: 23 for the house screen and 21 for the name
        // screen.
        ShadowActivity.IntentForResult house = shadow.getNextStartedActivityForResult();
        assertEquals(AcitvityMyHouse.class.getName(), house.intent.getComponent().getClassName());
        assertEquals(23, house.requestCode);
        activity.findViewById(R.id.tv_activitymain_name).performClick();
        ShadowActivity.IntentForResult name = shadow.getNextStartedActivityForResult();
        assertEquals(ChangeUserNameActivity.class.getName(), name.intent.getComponent().getClassName());
        assertEquals(21, name.requestCode);

        // the new name comes back from ChangeUserNameActivity
        shadow.receiveResult(name.intent, 22, new Intent().putExtra("newname", "Ann"));
        // receiveResult delivers result code 22 with the newname extra to the name request above,
        // and the header must show that value at once.
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.tv_activitymain_name)).getText().toString());

        // back once only warns, twice goes home
        shadow.clearNextStartedActivities();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // onKeyUp returns true both times; only the second press starts an activity, an intent
        // carrying CATEGORY_HOME.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertEquals(null, shadow.getNextStartedActivity());
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        Intent home = shadow.getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void newerVersionOnServerIsOffered() {
        // The server reports a version one above the installed one; for example, installed 5 gives
        // 6, which must count as newer.
        session.server.appVersion = AppUtils.getVersion(RuntimeEnvironment.getApplication()) + 1;
        MainActivity activity = open();
        // the answer has been handled once the prompted version is noted; the prompt is due 5 s later
        Session.waitFor(() -> activity.getSharedPreferences("app", android.content.Context.MODE_PRIVATE)
                .getInt("last_version_prompt", 0) == session.server.appVersion);
        // Advancing 6000 ms passes the 5 s delay after the answer, so the dialog has been shown.
        Session.idleFor(6000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.dialog_content);
        assertEquals("version " + session.server.appVersion, content.getText().toString());
    }

    @Test
    public void eachStartKeepsOneDoorContactWithItsNumbersAndOnePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // The contacts provider from JpushReceiverTest is registered under the real Contacts
        // authority, so the activity's contact writes land in it and can be counted; it is set up
        // once and keeps its rows across both starts.
        JpushReceiverTest.Contacts contacts = Robolectric.setupContentProvider(JpushReceiverTest.Contacts.class, ContactsContract.AUTHORITY);
        for (int start = 1; start <= 2; start++) {
            // The second round stops the first activity and logs in again, giving a second app
            // start against the same provider.
            if (start == 2) {
                session.stop(controller);
                session = Session.start().login();
            }
            open();
            // the main screen writes the door contact 2 s after it opens
            Session.idleFor(2000);
            // A final copy of the loop counter for the lambda, since one photo write is expected
            // per start: after start 2 the count must be 2.
            int photoWrites = start;
            Session.waitFor(() -> contacts.photoWrites() == photoWrites);
        }
        String door = RuntimeEnvironment.getApplication().getString(R.string.contactsname);
        // Exactly one contact must remain after two starts, made of the door name from
        // R.string.contactsname, its numbers in order, and a photo, so the second start must not
        // have added another contact.
        assertEquals(Collections.singletonList(door + " 02100000001 02100000002 02100000003 02100000004 057100000005 photo"),
                contacts.list());
    }
}
