package com.torrovia.doorbellphone.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torrovia.doorbellphone.MainActivity;
import com.torrovia.doorbellphone.enmu.MenuType;
import com.torrovia.doorbellphone.fragment.LifeFragment;
import com.torrovia.smarthouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the life-service menu shows the services of the stored config and opens their pages. */
@RunWith(RobolectricTestRunner.class)
public class LifeFragmentTest {
    private Session session;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        session = Session.start().login();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        session.stop();
    }

    @Test
    public void servicesOfTheCommunityOpenTheirPages() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity activity = controller.get();
        LifeFragment fragment = LifeFragment.getInstance();
        Session.waitFor(() -> fragment.getView() != null);
        View menu = fragment.getView().findViewById(R.id.menuGroupLin);
        Session.waitFor(() -> {
            fragment.setLifeMenuConfig();
            return Session.cellOf(menu, MenuType.feedback) != null;
        });
        // the community offers feedback but no property payment
        assertNull(Session.cellOf(menu, MenuType.propertyPay));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.iv_fragmentlife_empty).getVisibility());

        Session.cellOf(menu, MenuType.feedback).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.torrovia.doorbellphone.ActivityFeedBack", started.getComponent().getClassName());

        // the first tap on JD repair (no ticket stored yet) asks for one; the stand-in has no ticket service
        Session.cellOf(menu, MenuType.JDRepair).performClick();
        Session.waitFor(() -> activity.getString(R.string.check_net_connect).equals(ShadowToast.getTextOfLatestToast()));
        // the car service opens its page once the third-party API's access token is verified
        Session.cellOf(menu, MenuType.lubanyangche).performClick();
        Session.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent car = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torrovia.doorbellphone.ActivityWeb", car.getComponent().getClassName());
        assertEquals("at-" + session.token, car.getStringExtra("accessToken"));
    }
}
