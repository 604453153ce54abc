/*
 * A ring animation layer. init adds four full-size RippleCircle children and one AnimatorSet that
 * grows and fades each circle in turn, without end. startRippleAnimation shows the circles and
 * starts the set, and stopRippleAnimation ends the set and hides them. animationRunning keeps each
 * call from taking effect twice in a row.
 */
package com.torrovia.doorbellphone.diywidget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Ripple behind the open-door button: a few RippleCircle views that grow and fade out in turn
 * while the door is being opened.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_COUNT = 4;
    private static final int DURATION = 3000;
    private static final float SCALE = 6.0f;

    float rippleStrokeWidth = 0;
    Paint paint;
    private boolean animationRunning = false;
    private AnimatorSet animatorSet;
    private final List<RippleCircle> circles = new ArrayList<>();

    public RippleBackground(Context context) {
        super(context);
        init(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor preview nothing is built, so no circles or animators exist there.
        if (isInEditMode()) {
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#2c99ff"));
        List<Animator> animators = new ArrayList<>();
        // Start delays are spread evenly: 3000 / 4 = 750 ms, so the circles begin at 0, 750, 1500
        // and 2250 ms, and a new ring appears every 750 ms.
        int delay = DURATION / RIPPLE_COUNT;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleCircle circle = new RippleCircle(this, context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(circle, params);
            circles.add(circle);
            // Each circle grows to six times its size while its alpha falls from 1 to 0, so it
            // fades out as it reaches full size.
            animators.add(repeat(ObjectAnimator.ofFloat(circle, "scaleX", 1.0f, SCALE), i * delay));
            animators.add(repeat(ObjectAnimator.ofFloat(circle, "scaleY", 1.0f, SCALE), i * delay));
            animators.add(repeat(ObjectAnimator.ofFloat(circle, "alpha", 1.0f, 0f), i * delay));
        }
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
    }

    /**
     * The start delay applies only to the first run. After that, infinite RESTART repeats loop
     * each circle every 3000 ms, which keeps the stagger.
     */
    private static ObjectAnimator repeat(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION);
        return animator;
    }

    public void startRippleAnimation() {
        if (!animationRunning) {
            for (RippleCircle circle : circles) {
                circle.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animationRunning = true;
        }
    }

    public void stopRippleAnimation() {
        if (animationRunning) {
            // end() moves the animators to their end values before the circles are hidden.
            animatorSet.end();
            for (RippleCircle circle : circles) {
                circle.setVisibility(INVISIBLE);
            }
            animationRunning = false;
        }
    }

    public boolean isRippleAnimationRunning() {
        return animationRunning;
    }
}
