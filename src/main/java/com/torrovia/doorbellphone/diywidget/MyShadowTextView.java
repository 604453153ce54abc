/*
 * TextView that paints a filled rounded rectangle with a drop shadow behind its text. The
 * rectangle is inset from the edges by the truncated shadow radius, and the padding grows by the
 * same amount. Attributes set the fill and pressed colors, shadow blur and offsets, corner radius,
 * and whether the shape is a square centered on the view. With a non-zero pressedColor, touch down
 * switches the fill, removes the shadow and pushes the text down by pressOffset pixels; up or
 * cancel restores it. The rectangle is created lazily and resized after every measure.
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
import android.widget.TextView;

import com.torrovia.smarthouse.R;

public class MyShadowTextView extends TextView implements View.OnClickListener {
    private RectF shadowRect = null;
    private Paint paint;
    /**
     * pressedColor stays 0 unless an attribute sets it, and 0 turns off the pressed styling in
     * onTouchEvent.
     */
    private int normalColor = 0xffffffff, pressedColor = 0, shadowColor = 0xffCFCFCF;

    protected boolean centered = false;
    private boolean pressed = false;
    protected float shadowRadius = 1.0f, shadowDx = 0, shadowDy = 0, cornerRadius = 0;
    /**
     * Pixels reserved on every side, added to the padding and subtracted from the rectangle, so
     * the shadow blur fits inside the view.
     */
    protected int inset = (int) shadowRadius;
    private int pressOffset = 2;

    public MyShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setBackgroundResource(android.R.color.transparent);
        readAttributes(attrs, obtainAttributes(attrs));
        initPaint();
        // Runs after readAttributes, because inset is only final once the shadow radius has been
        // read.
        setPadding(getPaddingLeft() + inset, getPaddingTop() + inset, getPaddingRight() + inset, getPaddingBottom() + inset);
    }

    public MyShadowTextView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public MyShadowTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs);
    }

    private void setPressedState(boolean pressed) {
        this.pressed = pressed;
        updatePaintColor(pressed);
        updatePadding(pressed);
    }

    private void updatePadding(boolean pressed) {
        // Shifts padding from bottom to top when pressed and back on release, so the text drops by
        // pressOffset while the height is unchanged. Two downs without a release would shift it
        // twice.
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
        // Square whose side equals the view height, centered horizontally. For 300×100 with inset
        // 2 it spans 102 to 198 across and 2 to 98 down.
        return new RectF(halfWidth - halfHeight + inset + shadowDx, 0 + inset + shadowDy,
                halfWidth + halfHeight - inset - shadowDx, getMeasuredHeight() - inset - shadowDy);
    }

    private RectF computeRect() {
        // Offsets are subtracted from the far sides too, so shadowDy 4 lowers the top and raises
        // the bottom by 4 instead of moving the rectangle.
        return new RectF(0 + inset + shadowDx, 0 + inset + shadowDy,
                getMeasuredWidth() - inset - shadowDx, getMeasuredHeight() - inset - shadowDy);
    }

    private void updateRect() {
        // getShadowRect always returns a rectangle here. The object is edited in place after each
        // measure, so onDraw sees the latest size.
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
        // Kept above zero because a shadow-layer radius of 0 removes the shadow. inset truncates
        // it, so 0.5 adds no padding and 4.5 adds 4 px.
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
        canvas.save();
        if (!pressed) {
            // Shadow only in the normal state; while pressed the layer is cleared and only the
            // pressedColor fill shows.
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        } else {
            paint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        }
        canvas.drawRoundRect(getShadowRect(), cornerRadius, cornerRadius, paint);
        canvas.restore();
        // drawn last so the text stays above the shadow background
        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateRect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike the enabled check in similar handling, this runs for disabled views too. The
        // event always continues to TextView's own handler.
        if (pressedColor != 0) {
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
