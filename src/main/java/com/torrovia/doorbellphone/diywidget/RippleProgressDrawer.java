/*
 * Draws a looping set of expanding concentric circles inside a rectangle on a host view's canvas.
 * The host sets the size through setBounds and calls draw from its own drawing. start records the
 * start time and invalidates the host. While animating, or while fadeStartTime is above zero, each
 * draw posts another animation-frame invalidate, so the loop keeps itself going. Elapsed time is
 * folded into a 2000 ms cycle mapped to 0–100, which picks the background fill and decides which
 * of five circles appear and at what size.
 */
package com.torrovia.doorbellphone.diywidget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class RippleProgressDrawer {


    // These are updated when our view changes size
    private Rect clipRect;
    // Progress we are animating towards
    private float progress;
    // When the animation started
    private long startTime;
    // When our fade animation started
    private long fadeStartTime;
    // Are we animating?
    private boolean animating;
    // Colors we use for animation
    private int dotColor, ringColor, fadeColor, haloColor;
    // This the interpolator which controls the fading and scaling
    private static final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    // Layer bounds used while fading out
    private final RectF bounds;
    private final Paint paint;

    private View hostView;


    public RippleProgressDrawer(View hostView) {
        paint = new Paint();
        this.bounds = new RectF();
        this.clipRect = new Rect();
        this.hostView = hostView;

        dotColor = 0xb3000000;
        ringColor = 0x80000000;
        fadeColor = 0x4d000000;
        haloColor = 0x1a000000;
    }

    /**
     * The circle's radius is fx, half the clip width, before scaling, so its visible radius is fx
     * times the interpolated fraction. A fraction of 0.5 stays 0.5 on the accelerate-decelerate
     * curve, giving half of fx.
     */
    private void drawScaledCircle(Canvas canvas, float fx, float cy, int color,
                                  float fraction) {
        paint.setColor(color);
        canvas.save();
        canvas.translate(fx, cy);
        float value = interpolator.getInterpolation(fraction);
        canvas.scale(value, value);
        canvas.drawCircle(0, 0, fx, paint);
        canvas.restore();
    }

    /**
     * A solid dot whose radius is half the clip width times progress. For example, width 200 and
     * progress 0.5 give radius 50.
     */
    private void drawPulse(Canvas canvas, int fx, int fy) {
        paint.setColor(dotColor);
        canvas.drawCircle(fx, fy, fx * progress, paint);
    }

    void start() {
        // Calling start again while already animating keeps the original startTime, so the cycle
        // phase does not jump.
        if (!animating) {
            progress = 0;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            animating = true;
            hostView.postInvalidate();
        }
    }

    void draw(Canvas canvas) {
        int width = clipRect.width();
        int height = clipRect.height();
        // The center comes from the rectangle's width and height only, not from its left and top.
        int fx = width / 2;
        int fy = height / 2;

        int saveCount = canvas.save();
        canvas.clipRect(clipRect);
        if (animating || fadeStartTime > 0) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            // lastDraw is the time within a 2000 ms cycle, and value runs from 0 to just under
            // 100. For example, 2600 ms elapsed gives lastDraw 600, totalTime 1 and value 30. The
            // fill is then dotColor, and only the ring circle (scale 0.6) and the fade circle
            // (scale 0.1) are drawn.
            long lastDraw = (time - startTime) % 2000;
            long totalTime = (time - startTime) / 2000;
            float value = (lastDraw / 20f);

            // The pulse is only drawn again while fading out
            boolean drawRipple = false;
            if (!animating) {
                // After 1000 ms of fading, the fade state is cleared and the canvas restored
                // before returning, so nothing is drawn and no further frame is requested.
                if ((time - fadeStartTime) >= 1000) {
                    fadeStartTime = 0;
                    canvas.restoreToCount(saveCount);
                    return;
                }
                drawRipple = true;

                // This is the fraction of the 1000 ms fade that has passed; 250 ms gives 0.25. Its
                // interpolated value sets the half width of a band centered on fx.
                float percent = ((time - fadeStartTime) % 1000) / 10f / 100;
                float interpolation = interpolator.getInterpolation(percent);
                float halfWidth = (fx * interpolation);

                bounds.set(fx - halfWidth, 0, fx + halfWidth, height);
                // We now restrict drawing to the fading bounds
                canvas.saveLayerAlpha(bounds, 0, 0);
            }
            // First up, fill the dots color if we're in the middle of the last
            // animation
            if (totalTime == 0) {
                // Throughout the first 2000 ms cycle the fill is always dotColor. Later cycles
                // choose the fill by the quarter that value falls in.
                canvas.drawColor(dotColor);
            } else if (value >= 0 && value < 25) {
                canvas.drawColor(haloColor);
            } else if (value >= 25 && value < 50) {
                canvas.drawColor(dotColor);
            } else if (value >= 50 && value < 75) {
                canvas.drawColor(ringColor);
            } else {
                canvas.drawColor(fadeColor);
            }

            // Each ring will change w.r.t time, we fade from 0-50% and keep
            // scaling to 100%
            if (value >= 0 && value <= 25) {
                float temp = (25 + value) * 2;
                float radius = temp / 100;
                drawScaledCircle(canvas, fx, fy, dotColor, radius);
            }

            if (value >= 0 && value <= 50) {
                float temp = value * 2;
                float radius = temp / 100;
                drawScaledCircle(canvas, fx, fy, ringColor, radius);
            }

            // Our outer halo will change w.r.t time, we fade from 50-100% and
            // keep scaling to 100%
            if (value >= 25 && value <= 75) {
                float temp = (value - 25) * 2;
                float radius = temp / 100;
                drawScaledCircle(canvas, fx, fy, fadeColor, radius);
            }

            if (value >= 50 && value <= 100) {
                float temp = (value - 50) * 2;
                float radius = temp / 100;
                drawScaledCircle(canvas, fx, fy, haloColor, radius);
            }

            if (value >= 75 && value <= 100) {
                float temp = (value - 75) * 2;
                float radius = temp / 100;
                drawScaledCircle(canvas, fx, fy, dotColor, radius);
            }

            // The pulse is drawn only after restoring to the original save and clipping again, so
            // it is painted outside the fading layer.
            if (progress > 0 && drawRipple) {
                canvas.restoreToCount(saveCount);
                saveCount = canvas.save();
                canvas.clipRect(clipRect);
                drawPulse(canvas, fx, fy);
            }
            // Requests the next animation frame, which keeps the cycle running without a timer.
            ViewCompat.postInvalidateOnAnimation(hostView);
        } else if (progress > 0 && progress <= 1.0) {
            // With no animation or fade running, a progress above 0 and up to 1 is shown as a
            // static dot.
            drawPulse(canvas, fx, fy);
        }
        // Restore the canvas to it's original state
        canvas.restoreToCount(saveCount);
    }

    /**
     * draw clips to this rectangle, and only its width and height decide where the circles are
     * centered.
     */
    void setBounds(int left, int top, int right, int bottom) {
        clipRect.left = left;
        clipRect.top = top;
        clipRect.right = right;
        clipRect.bottom = bottom;
    }

    void setColors(int dotColor, int ringColor, int fadeColor, int haloColor) {
        this.dotColor = dotColor;
        this.ringColor = ringColor;
        this.fadeColor = fadeColor;
        this.haloColor = haloColor;
    }


}
