/*
 * Starts the main screen as if reopened after login and waits for DoorBellFragment's menu to be
 * built from the stored community config. It checks which cells that config yields, then clicks
 * the management-centre cell and checks the CallActivity intent it starts. The fragment is reached
 * through its getInstance singleton, which is why tearDown stops the main screen.
 */
package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.apprtc.CallActivity;
import com.torrovia.doorbellphone.enmu.MenuType;
import com.torrovia.doorbellphone.fragment.DoorBellFragment;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The community-service menu comes from the stored config; "call management centre" starts the call. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellFragmentTest {
    private Session session;
    /**
     * Still null if the test fails before the screen is built; it is passed to session.stop either
     * way.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        session.stop(controller);
    }

    @Test
    public void menuFromStoredConfigAndCallToManagementCentre() {
        // started again (not from login): the community config is loaded and stored
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity activity = controller.get();
        DoorBellFragment fragment = DoorBellFragment.getInstance();
        Session.waitFor(() -> fragment.getView() != null);
        View menu = fragment.getView().findViewById(R.id.menuGroupLin);
        // the config arrives; the menu is rebuilt when the page shows again
        Session.waitFor(() -> {
            // Rebuilds from whatever config is stored by now; polling repeats it until the
            // temporary-password cell appears.
            fragment.setMenuConfig();
            return Session.cellOf(menu, MenuType.tempPassword) != null;
        });
        assertNotNull(Session.cellOf(menu, MenuType.elevatorControl));
        // AppMonitor is not in this config, and the refresh icon is hidden once the config has
        // loaded.
        assertEquals(null, Session.cellOf(menu, MenuType.AppMonitor));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.iv_refresh).getVisibility());

        Session.cellOf(menu, MenuType.callManager).performClick();
        // Polls until the next started intent names CallActivity.
        Session.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && CallActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent call = shadowOf(activity).getNextStartedActivity();
        // The data path is room, call type and "ios" plus an id: here the centre's room with type
        // 0, where a door call carries 1.
        assertEquals("http://call.example/community-1-calladmin/0/ios9999", call.getDataString());
        assertEquals("community-1-calladmin", call.getStringExtra("org.appspot.apprtc.ROOMID"));
        assertTrue(call.getBooleanExtra("org.appspot.apprtc.VIDEO_RECEIVE_CALL", false));
    }
}
