/*
 * Returns the child that a ViewPager currently holds for an adapter position. It skips decor views
 * and reads the private position field of each child's LayoutParams by reflection. A position
 * whose page is not attached as a child fails with an AssertionError.
 */
package com.garleno.zzwcamera;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Finds the page view a ViewPager shows for a position. */
final class ViewPagerPages {
    private ViewPagerPages() {
    }

    static View page(ViewPager pager, int position) {
        Object item = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            if (!lp.isDecor && position == (Integer) org.robolectric.util.ReflectionHelpers.getField(lp, "position")) {
                return child;
            }
        }
        throw new AssertionError("no page " + position);
    }
}
