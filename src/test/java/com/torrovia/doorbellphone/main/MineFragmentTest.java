/*
 * Tests the mine tab's entries against a logged-in Session, with MainActivity opened as it is
 * after a login and stopped in tearDown. The test waits for MineFragment.getInstance to have a
 * view, then clicks the house, help, share and grade entries in turn and checks the intent or
 * dialog each one produces.
 */
package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.torrovia.doorbellphone.AcitvityMyHouse;
import com.torrovia.doorbellphone.ActivityNotic;
import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.diywidget.dialog.RatingDialog;
import com.torrovia.doorbellphone.fragment.MineFragment;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The "mine" tab: my house, help, share, rating. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private Session session;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
    }

    @After
    public void tearDown() {
        session.stop(controller);
    }

    @Test
    public void houseHelpShareAndRating() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isLoginIn", true)).setup();
        // The shadow of the host activity records what the fragment's clicks start, and each
        // getNextStartedActivity call takes one intent off, so each assertion sees the intent from
        // the click just before it.
        ShadowActivity shadow = shadowOf(controller.get());
        MineFragment fragment = MineFragment.getInstance();
        Session.waitFor(() -> fragment.getView() != null);
        View page = fragment.getView();

        page.findViewById(R.id.tv_fragmentmine_house).performClick();
        assertEquals(AcitvityMyHouse.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.tv_fragmentmine_help).performClick();
        assertEquals(ActivityNotic.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.tv_fragmentmine_share).performClick();
        // Share goes through a chooser: the real send intent is the chooser's EXTRA_INTENT, and
        // its text must contain the download address.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://web.doorbell.example/mobile/apk/download"));

        page.findViewById(R.id.tv_fragmentmine_grade).performClick();
        // The rating dialog is picked up as the latest dialog, and clicking its tv_busy view must
        // dismiss it.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog);
        rating.findViewById(R.id.tv_busy).performClick();
        assertFalse(rating.isShowing());
    }
}
