/*
 * ViewPager whose drag paging can be switched off. When canScroll is false, both intercept and
 * touch handling return false, so the pager takes no swipe and touches stay with its children.
 */
package com.garleno.com.zzwcamera.diywidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class mySViewPager extends ViewPager {

    /**
     * Paging is on by default.
     */
    private boolean canScroll = true;

    public mySViewPager(Context context) {
        super(context);
    }

    public mySViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            // An IllegalArgumentException from the base intercept is logged and treated as not
            // intercepting that event.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Flips the current state, so two calls restore the starting setting.
     */
    public void toggleLock() {
        canScroll = !canScroll;
    }
}
