/*
 * Checks the three-page guide. The start button is hidden except on the last page, and paging back
 * hides it again. Clicking it opens the login, finishes the guide and sets status 1, the flag the
 * splash uses to skip the guide.
 */
package com.torrovia.doorbellphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityLogin;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The guide pages; the start button of the last page opens the login and remembers the guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void swipeToLastPageThenStartOpensLogin() {
        APP.init(RuntimeEnvironment.getApplication());
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_guide);
        View start = activity.findViewById(R.id.btn_guide);
        // The button starts hidden on the first page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        // Idling runs any page-change work the pager has posted before the visibility check.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, start.getVisibility());
        // Going back from the last page must hide the button again.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);

        // Preferences are fresh for each test, so the flag starts unset and only the click can set
        // it.
        assertFalse(AppUtils.isStatusActive(1));
        start.performClick();
        // getNextStartedActivity takes the intent, so the login start is checked exactly once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(AppUtils.isStatusActive(1));
    }
}
