/*
 * ViewPager whose touch paging can be switched off through setScallable. While scrollEnabled is
 * false, both touch handlers return false without calling ViewPager, so swipes neither change
 * pages nor get taken from children. Paging starts enabled.
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyMainActivityViewPager extends ViewPager {
    private boolean scrollEnabled;

    public MyMainActivityViewPager(Context context) {
        super(context);
        scrollEnabled = true;
    }

    public MyMainActivityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollEnabled = true;
    }

    /**
     * Returning false leaves the gesture with the child views.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    /**
     * 决定是够滚动
     *
     * @param ScallEnabled 参数
     */
    public void setScallable(boolean ScallEnabled) {
        scrollEnabled = ScallEnabled;
    }

}
