/*
 * RelativeLayout that gives touch feedback with a filled background and a circle. On touch down it
 * fills the whole area with fillColor and draws a circle whose center travels toward the middle
 * along a parabola through the touch point. onTouchEvent records state and touching, then starts a
 * Handler loop. Each message advances touchX and radius, invalidates, and queues the next message
 * until the radius reaches half the width. A release then grows the circle quickly, resets it and
 * calls performClick; a cancel does the same without the click.
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrovia.smarthouse.R;

public class MyRelativeLayout extends RelativeLayout implements View.OnClickListener {
    private RectF fillRect = null, rect = null;
    private Paint paint;
    boolean touching = false;

    private int backgroundResId = 0;
    private int backgroundColor = 0, fillColor = 0, circleColor = 0;

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        readAttributes(attrs, obtainAttributes(attrs));
        initPaint();
    }


    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs);
    }

    // -1 idle, 0 pressed, 1 released, 2 canceled
    int state = -1;

    /**
     * Coefficients of the parabola y = a·x² + b·x + c that the circle's center follows.
     * computeCurve sets them on each touch down.
     */
    double a = 0, b = 0, c = 0;

    /**
     * Fits a parabola with its vertex at the view's center that passes through the touch point, so
     * touchY reaches the vertical middle as touchX reaches the horizontal middle. For a 200×100
     * view touched at (40, 20), a = -30/3600 and the curve gives 50 at x = 100.
     */
    private void computeCurve(float x, float y) {
        double width = getMeasuredWidth() / 2, height = getMeasuredHeight() / 2;
        a = x == width ? 0 : (y - height) / ((x - width) * (x - width));
        b = -2 * width * a;
        c = a * width * width + height;
    }

    private float touchX = 0, touchY = 0;
    float radius = 0;

    /**
     * Slow growth while the finger is down: touchX steps 1.5 px toward the center and snaps once
     * within 5 px, while the radius grows 2 px per message.
     */
    private void animateTowards(int width) {
        if (Math.abs(touchX - width) > 5) {
            if (touchX < width) {
                touchX += 1.5;
            } else if (touchX > width) {
                touchX -= 1.5;
            }
        } else {
            touchX = width;
        }
        radius += 2;
        invalidate();
    }

    private void setState(int state, boolean touching) {
        this.state = state;
        this.touching = touching;
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int width = getMeasuredWidth() / 2;
            // True while the circle's radius is still below half the width.
            boolean distance = width * 2 > radius * 2;
            switch (state) {
                case 0: {
                    animateTowards(width);
                    if (touching && distance) {
                        scheduleUpdate();
                    }
                    break;
                }
                case 1:
                case 2: {
                    // States 1 and 2 are always set with touching false, so this branch ends the
                    // animation once the radius reaches half the width. Only a release (state 1)
                    // performs the click.
                    if (touching || !distance) {
                        resetTouch();
                        invalidate();
                        if (state != 2) {
                            performClick();
                        }
                    } else {
                        moveTowards(width);
                        scheduleUpdate();
                    }
                    break;
                }
            }
        }

        ;
    };

    /**
     * At most one message is queued, so repeated touch events do not stack updates and speed up
     * the animation.
     */
    final void scheduleUpdate() {
        if (handler != null && !handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Release animation: touchX and radius each close a third of their remaining gap per message.
     * For example, touchX 40 heading to 100 goes to 60, then about 73, and snaps once within 5 px.
     */
    final void moveTowards(int width) {
        if (Math.abs(touchX - width) > 5) {
            if (touchX < width) {
                touchX += Math.abs(touchX - width) / 3;
            } else if (touchX > width) {
                touchX -= Math.abs(touchX - width) / 3;
            }
        } else {
            touchX = width;
        }
        if (Math.abs(radius - width) > 5) {
            radius += Math.abs(radius - width) / 3;
        } else {
            radius = width;
        }
        invalidate();
    }

    final void resetTouch() {
        touchX = 0;
        touchY = 0;
        radius = 0;
        paint.setColor(Color.TRANSPARENT);
    }

    private float computeCurveY() {
        return (float) (a * touchX * touchX + b * touchX + c);
    }

    private RectF getFillRect() {
        if (fillRect == null) {
            fillRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        return fillRect;
    }

    private RectF getRect() {
        if (rect == null) {
            rect = new RectF(0, 0, 0, 0);
        }
        return rect;
    }


    protected TypedArray obtainAttributes(AttributeSet attrs) {
        return getContext().obtainStyledAttributes(attrs, R.styleable.MyLinearLayout);
    }

    protected void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Values are copied out before recycle. A background resource, when given, takes precedence
     * over the background color.
     */
    protected void readAttributes(AttributeSet attrs, TypedArray typedArray) {
        backgroundResId = typedArray.getResourceId(3, 0);
        backgroundColor = typedArray.getColor(0, 0xffffffff);
        fillColor = typedArray.getColor(1, 0xFFE0E0E0);
        circleColor = typedArray.getColor(2, 0xFFC9C9C9);
        typedArray.recycle();
        if (backgroundResId != 0) {
            setBackgroundResource(backgroundResId);
        } else {
            setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save(); //create a effect of the notifiable translucent after user touch the screen.
        RectF rect;
        // A non-zero radius means an animation is running, so the whole view is filled. Otherwise
        // the zero-size rectangle leaves the background from readAttributes showing.
        if (radius != 0) {
            paint.setColor(fillColor);
            rect = getFillRect();
        } else {
            paint.setColor(backgroundColor);
            rect = getRect();
        }
        canvas.drawRect(rect, paint);
        paint.setColor(circleColor);
        if (state != -1) {
            touchY = computeCurveY();
            canvas.drawCircle(touchX, touchY, radius, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                touchY = event.getY();
                // The circle starts with a radius of half the view height.
                radius = getMeasuredHeight() / 2;
                computeCurve(touchX, touchY);
                setState(0, true);
                break;
            }
            case MotionEvent.ACTION_UP: {
                setState(1, false);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                setState(2, false);
                break;
            }
        }
        // Returning true for every action keeps the rest of the gesture coming here. Moves only
        // reschedule the loop.
        scheduleUpdate();
        return true;
    }

}
