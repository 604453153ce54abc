/*
 * ScrollView that lets its first child be dragged past the top or bottom limit at half the finger
 * speed, then springs it back on release. While the content sits at a scroll limit, moves shift
 * the child's layout and record its bounds in originalRect. On release, a 200 ms
 * TranslateAnimation returns the child, and idle blocks drag handling until that animation ends.
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private float lastY;
    View content = null;
    Rect originalRect = new Rect();
    boolean idle = true;

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public void animation() {
        // The child is laid out at its dragged position, so translating by originalRect.top minus
        // its current top draws it at the original spot. A child dragged 40 px down animates by
        // -40.
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, originalRect.top - content.getTop());
        ta.setDuration(200);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                idle = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation only moves the drawing, so the real layout is restored here.
                // Emptying originalRect marks that no offset is pending.
                content.clearAnimation();
                content.layout(originalRect.left, originalRect.top,
                        originalRect.right, originalRect.bottom);
                originalRect.setEmpty();
                idle = true;
            }
        });
        content.startAnimation(ta);
    }

    public void customOnTouchEvent(MotionEvent ev) {
        if (idle) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastY = ev.getY();
                    super.onTouchEvent(ev);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float temp = lastY;
                    // lastY is 0 after a release, so a move arriving without a recorded down gives
                    // a delta of 0.
                    if (temp == 0) {
                        temp = ev.getY();
                    }
                    float nowY = ev.getY();
                    int deltaY = (int) (temp - nowY);
                    lastY = nowY;
                    if (isNeedMove() && (!originalRect.isEmpty() || (deltaY < 0 && getScrollY() == 0)
                            || (deltaY > 0 && getScrollY() >= content.getMeasuredHeight() - getHeight()))) {
                        // Bounds are captured once per drag, so the spring-back returns to the
                        // position from before the drag, however many moves follow.
                        if (originalRect.isEmpty()) {
                            originalRect.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
                        }
                        // The child moves half the finger distance: a 30 px downward move gives
                        // deltaY -30 and shifts the child 15 px down.
                        content.layout(content.getLeft(), content.getTop() - deltaY / 2, content.getRight(), content.getBottom() - deltaY / 2);
                    } else {
                        super.onTouchEvent(ev);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    lastY = 0;
                    if (isNeedAnimation()) {
                        animation();
                    }
                    super.onTouchEvent(ev);
                    break;
                }
            }
        }

    }


    public boolean isNeedAnimation() {
        return !originalRect.isEmpty();
    }

    public boolean isNeedMove() {
        // offset is how far the content can scroll, and the method returns true only at the top
        // (0) or the exact bottom. For content shorter than the view, offset is negative, so only
        // the top matches.
        int offset = content.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0 || scrollY == offset) {
            return true;
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is tracked. Without a child, content stays null and onTouchEvent
        // skips the drag handling.
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content != null) {
            customOnTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

}
