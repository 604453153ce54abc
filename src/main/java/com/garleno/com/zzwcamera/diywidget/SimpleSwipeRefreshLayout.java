/*
 * SwipeRefreshLayout that can be given a list view to decide whether a pull-down should start a
 * refresh or scroll the list back up.
 */
package com.garleno.com.zzwcamera.diywidget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout {
    private View view;

    public SimpleSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true if the set AbsListView can still scroll up; for any other
     * view the default check is used.
     */
    @Override
    public boolean canChildScrollUp() {
        if (view != null && view instanceof AbsListView) {
            final AbsListView absListView = ((AbsListView) view);
            // An empty list counts as unable to scroll. Otherwise it can scroll up when the first
            // visible row is past index 0, or when row 0's top is above the top padding, for
            // example top -12 with padding 0, in which case the pull goes to the list.
            return absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
        }
        return super.canChildScrollUp();
    }

    /**
     * Any View is accepted; views that are not AbsListView fall back to the default check.
     */
    public void setViewGroup(View viewGroup) {
        this.view = viewGroup;
    }

}
