/*
 * LinearLayout that paints its own background as a filled rounded rectangle with a drop shadow.
 * The rectangle is inset from the edges so the shadow has room. Attributes choose the colors,
 * shadow blur and offset, corner radius, and whether the shape is a centered square. When a
 * non-zero pressedColor is set, touch down fills with that color, drops the shadow and nudges the
 * content down through the padding; up or cancel reverses this. The rectangle is created lazily
 * and refitted on every measure.
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.torrovia.smarthouse.R;

public class MyShadowLinearLayout extends LinearLayout implements View.OnClickListener {
    private RectF shadowRect = null;
    private Paint paint;
    private int normalColor = 0xffffffff, pressedColor = 0, shadowColor = 0xffCFCFCF;

    protected boolean centered = false;
    private boolean pressed = false;
    protected float shadowRadius = 1.0f, shadowDx = 0, shadowDy = 0, cornerRadius = 0;
    /**
     * Pixels added to each side of the padding and removed from each side of the drawn rectangle,
     * leaving room for the shadow.
     */
    protected int inset = (int) shadowRadius;
    private int pressOffset = 2;

    public MyShadowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setBackgroundResource(android.R.color.transparent);
        readAttributes(attrs, obtainAttributes(attrs));
        initPaint();
        // Has to follow readAttributes, because inset depends on the shadow radius read there.
        setPadding(getPaddingLeft() + inset, getPaddingTop() + inset, getPaddingRight() + inset, getPaddingBottom() + inset);
    }

    public MyShadowLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public MyShadowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs);
    }

    private void setPressedState(boolean pressed) {
        this.pressed = pressed;
        updatePaintColor(pressed);
        updatePadding(pressed);
    }

    private void updatePadding(boolean pressed) {
        // Moves content down by pressOffset when pressed and back when released, keeping the total
        // vertical padding the same. The padding returns to its start only if each press is
        // matched by one release.
        setPadding(getPaddingLeft(), getPaddingTop() + (pressed ? pressOffset : -pressOffset),
                getPaddingRight(), getPaddingBottom() + (pressed ? -pressOffset : pressOffset));
    }

    private void enableSoftwareLayer() {
        // Paint shadow layers on shapes other than text need software rendering on many Android
        // versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void updatePaintColor(boolean pressed) {
        paint.setColor(pressed ? pressedColor : normalColor);
    }

    private RectF computeCenteredRect() {
        int halfWidth = getMeasuredWidth() / 2;
        int halfHeight = getMeasuredHeight() / 2;
        // Builds a square as wide as the view is tall, centered horizontally. For 300×100 with
        // inset 2 and no offsets, it spans 102 to 198 across and 2 to 98 down.
        return new RectF(halfWidth - halfHeight + inset + shadowDx, 0 + inset + shadowDy,
                halfWidth + halfHeight - inset - shadowDx, getMeasuredHeight() - inset - shadowDy);
    }

    private RectF computeRect() {
        // shadowDx and shadowDy shrink opposite sides rather than shifting the rectangle: dx 3
        // moves the left edge right and the right edge left by 3.
        return new RectF(0 + inset + shadowDx, 0 + inset + shadowDy,
                getMeasuredWidth() - inset - shadowDx, getMeasuredHeight() - inset - shadowDy);
    }

    private void updateRect() {
        // getShadowRect creates the rectangle when needed, so it is never null here. Rewriting it
        // in place on each measure keeps the drawn shape matching the current size.
        RectF shadowRect = getShadowRect();
        if (shadowRect != null) {
            if (centered) {
                int halfWidth = getMeasuredWidth() / 2;
                int halfHeight = getMeasuredHeight() / 2;
                shadowRect.left = halfWidth - halfHeight + inset + shadowDx;
                shadowRect.right = halfWidth + halfHeight - inset - shadowDx;
            } else {
                shadowRect.left = 0 + inset + shadowDx;
                shadowRect.right = getMeasuredWidth() - inset - shadowDx;
            }
            shadowRect.top = 0 + inset + shadowDy;
            shadowRect.bottom = getMeasuredHeight() - inset - shadowDy;
        }
    }

    protected TypedArray obtainAttributes(AttributeSet attrs) {
        return getContext().obtainStyledAttributes(attrs, R.styleable.MyShadowView);
    }

    protected void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setColor(normalColor);
        paint.setStyle(Paint.Style.FILL);
    }

    protected void readAttributes(AttributeSet attrs, TypedArray typedArray) {
        enableSoftwareLayer();
        centered = typedArray.getBoolean(4, false);
        shadowRadius = typedArray.getFloat(5, 1f);
        // Clamped above zero because a shadow-layer radius of 0 removes the shadow. inset
        // truncates the radius, so values below 1 add no padding and 4.5 adds 4 px.
        shadowRadius = Math.max(shadowRadius, 0.1f);
        inset = (int) shadowRadius;
        normalColor = typedArray.getColor(0, Color.WHITE);
        pressedColor = typedArray.getColor(1, 0);
        shadowColor = typedArray.getColor(8, 0xffCFCFCF);
        shadowDx = typedArray.getFloat(6, 0);
        shadowDy = typedArray.getFloat(7, 0);
        cornerRadius = typedArray.getFloat(2, 0);
        typedArray.recycle();
    }

    protected RectF getShadowRect() {
        if (shadowRect == null) {
            shadowRect = centered ? computeCenteredRect() : computeRect();
        }
        return shadowRect;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (!pressed) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        } else {
            paint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        }
        // Drawn after super.onDraw but before the children, which the ViewGroup draws later in
        // dispatchDraw, so the rectangle sits behind them.
        canvas.drawRoundRect(getShadowRect(), cornerRadius, cornerRadius, paint);
        canvas.restore();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateRect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pressed styling runs only with a non-zero pressedColor and an enabled view. The event
        // always reaches the base handler, so click handling continues.
        if (pressedColor != 0 && isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    setPressedState(true);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    setPressedState(false);
                    break;
                }
            }
        }
        return super.onTouchEvent(event);
    }


}
