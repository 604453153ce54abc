/*
 * Draws a round control split into four sectors by diagonal spokes, with an inner circle at a
 * third of the radius and optional bitmaps on the right, bottom, top, left and center, and turns a
 * touch-down into a position code for a listener. Bitmaps come from styled attributes in the
 * constructor or from the setters, which redraw. onSizeChanged derives the radius from the width,
 * and both onDraw and onTouchEvent use the same center (width/2, radius + 30), so drawing and hit
 * testing must change that offset together. onMeasure caps an AT_MOST height at half the width
 * plus 30.
 */
package com.garleno.com.zzwcamera.diywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.util.MathUtil;

public class Pie extends View {

    // 圆的半径
    private int radius;

    // 圆的宽高
    private int width, height;

    // 圆弧
    private RectF rectF;
    // 扇形内的灰色圆
    private Paint paint;
    // 扇形形状
    private Path path;
    // 扇形内灰色圆的线
    private Paint linePaint;
    // 要显示的图片
    private Bitmap topBitmap, bottomBitmap, rightBitmap, leftBitmap, centerBitmap;
    /**
     * Last sector code, 1 to 4, set by a ring tap; a center tap reports the value held before the
     * tap, then resets it to 0.
     */
    private int position;
    private OnClickListener listener;

    public Pie(Context context) {
        this(context, null);
    }

    public Pie(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public Pie(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attributeSet, R.styleable.Pie, defStyle, 0);
        // Only attributes actually present in the XML are visited, so any image left out stays
        // null and drawPie skips it.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.Pie_left) {
                leftBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(attr, 0));
            } else if (attr == R.styleable.Pie_top) {
                topBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(attr, 0));
            } else if (attr == R.styleable.Pie_right) {
                rightBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(attr, 0));
            } else if (attr == R.styleable.Pie_bottom) {
                bottomBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(attr, 0));
            } else if (attr == R.styleable.Pie_center) {
                centerBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(attr, 0));
            }
        }
        // The TypedArray is released here and must not be read after this call.
        a.recycle();
        init();
    }

    /**
     * Expects the canvas already translated to the circle center. Each loop pass draws one spoke
     * from radius/3 to radius at 45, 135, 225 and 315 degrees, then one bitmap set half a radius
     * from the center along an axis: right, bottom, top, left. With radius 120 the first spoke
     * runs from about (28, 28) to (85, 85), since radius/3 is 40.
     */
    private void drawPie(Canvas canvas) {
        canvas.drawCircle(0, 0, radius, paint);

        float angle = 0;
        for (int i = 0; i < 4; i++) {
            canvas.drawLine((float) ((radius / 3) * Math.cos(Math.toRadians(angle + 45))),
                    (float) ((radius / 3) * Math.sin(Math.toRadians(angle + 45))),
                    (float) ((radius) * Math.cos(Math.toRadians(angle + 45))),
                    (float) ((radius) * Math.sin(Math.toRadians(angle + 45))),
                    linePaint);
            angle += 90;

            path.reset();
            switch (i) {
                case 0:
                    if(rightBitmap != null) {
                        canvas.drawBitmap(rightBitmap, radius / 2, -rightBitmap.getHeight() / 2, linePaint);
                    }
                    break;
                case 1:
                    if(bottomBitmap != null) {
                        canvas.drawBitmap(bottomBitmap, -bottomBitmap.getWidth() / 2, radius / 2, linePaint);
                    }
                    break;
                case 2:
                    if(topBitmap != null) {
                        canvas.drawBitmap(topBitmap, -topBitmap.getWidth() / 2, -radius / 2 - topBitmap.getHeight(), linePaint);
                    }
                    break;
                case 3:
                    if(leftBitmap != null) {
                        canvas.drawBitmap(leftBitmap, -radius / 2 - leftBitmap.getWidth(), -leftBitmap.getHeight() / 2, linePaint);
                    }
                    break;
            }
        }
        // 画中间的透明圆
        canvas.drawCircle(0, 0, radius / 3, paint);
        if(centerBitmap != null) {
            canvas.drawBitmap(centerBitmap, -centerBitmap.getWidth() / 2, -centerBitmap.getHeight() / 2, linePaint);
        }
    }

    /**
     * Both paints share the grey color and a 3 px width; paint is set to STROKE, so the circles
     * are outlines rather than discs.
     */
    private void init() {
        rectF = new RectF();
        path = new Path();

        paint = new Paint();
        paint.setColor(Color.parseColor("#e1e1e1"));
        paint.setStrokeWidth(3f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#e1e1e1"));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i("test", "onDetachedFromWindow : bitmap回收了");
        // Only the references are dropped, so a view attached again draws no images until the
        // setters are called again.
        rightBitmap = null;
        bottomBitmap = null;
        topBitmap = null;
        leftBitmap = null;
        centerBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // With width 480 the radius is 120 and the center lands at (240, 150), so the circle spans
        // y 30 to 270.
        canvas.translate(width / 2, radius + 30);
        drawPie(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(widthSize, heightSize);
        // The circle bottom sits at 2 * radius + 30, which is widthSize/2 + 30 when radius is a
        // quarter of the width, so this cap just fits it; for width 480 the cap is 270. EXACTLY or
        // UNSPECIFIED height specs pass through unchanged.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize / 2 + 30, MeasureSpec.AT_MOST);
        if (heightMode == MeasureSpec.AT_MOST) {
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // Integer division, so a width of 481 also gives a radius of 120.
        radius = w / 4;

        rectF.left = -radius;
        rectF.top = -radius;
        rectF.right = radius;
        rectF.bottom = radius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit testing runs on ACTION_DOWN alone, so the listener fires on press, not on release;
        // the return value comes from View's default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // The touch point is taken relative to the circle center used when drawing,
                // (width/2, radius + 30).
                x = x - width / 2;
                y = y - (radius + 30);
                float touchAngle = MathUtil.getTouchAngle(x, y);
                Log.i("test", "touchAngle : " + touchAngle);

                // Touches at or beyond the outer radius fall through and leave position and the
                // listener untouched.
                float r = (float) Math.sqrt(x * x + y * y);
                if (r < radius) {
                    // 如果x,y所处的距离小于半径
                    if (r < radius / 3) {
                        if (listener != null) {
                            listener.onClickListener(position);
                        }
                        position = 0;
                    } else {
                        // The borders 45, 135, 225 and 315 are the angles at which drawPie draws
                        // its spokes; if the angle lies outside 0 to 360, no branch matches and
                        // the previous position is reported again.
                        if (45 <= touchAngle && touchAngle < 135) {
                            position = 3;
                        } else if (135 <= touchAngle && touchAngle < 225) {
                            position = 4;
                        } else if (225 <= touchAngle && touchAngle < 315) {
                            position = 1;
                        } else if ((315 <= touchAngle && touchAngle < 360) || (0 <= touchAngle && touchAngle < 45)) {
                            position = 2;
                        }
                        if (listener != null) {
                            listener.onClickListener(position);
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * If the id cannot be decoded, decodeResource returns null and this slot is simply not drawn.
     */
    public void setBottomDrwable(int res) {
        bottomBitmap = BitmapFactory.decodeResource(getResources(), res);
        invalidate();
    }

    public void setCenterDrwable(int res) {
        centerBitmap = BitmapFactory.decodeResource(getResources(), res);
        invalidate();
    }

    public void setLeftDrwable(int res) {
        leftBitmap = BitmapFactory.decodeResource(getResources(), res);
        invalidate();
    }

    /**
     * May be null; both listener calls check for it.
     */
    public void setPieOnclickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setRightDrwable(int res) {
        rightBitmap = BitmapFactory.decodeResource(getResources(), res);
        invalidate();
    }

    public void setTopDrwable(int res) {
        topBitmap = BitmapFactory.decodeResource(getResources(), res);
        invalidate();
    }

    /**
     * Receives 1 to 4 for a ring sector, and on a center tap the position held before that tap.
     */
    public interface OnClickListener {
        void onClickListener(int position);
    }
}
