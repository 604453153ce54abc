/*
 * Draws a horizontal progress bar as two strokes across the view's vertical middle. The first
 * stroke is the progress segment, running from the left padding to the progress point. The second
 * is the track, running from there to the right padding. onMeasure stores the usable width in
 * trackLength, and onDraw scales that width by getProgress()/getMax(). The stroke width is taken
 * again from the content height on every draw.
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.torrovia.smarthouse.R;

public class MyHorizontalProgressBar extends ProgressBar {
    protected Paint paint = new Paint();
    protected int barThickness = dpToPx(2);
    protected int progressColor = 0xFF2ECEF0, trackColor = 0xFFD3D6DA, trackThickness = dpToPx(2);
    /**
     * Width between the left and right padding. It stays 0 until the first onMeasure, so a draw
     * before layout paints zero-length lines.
     */
    private int trackLength;

    public MyHorizontalProgressBar(Context context) {
        super(context);
    }

    public MyHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHorizontalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private int getContentHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyHorizontalProgressBar);
        progressColor = typedArray.getColor(1, progressColor);
        trackColor = typedArray.getColor(3, trackColor);
        barThickness = (int) typedArray.getDimension(0, barThickness);
        trackThickness = (int) typedArray.getDimension(2, trackThickness);
        typedArray.recycle();

    }

    /**
     * Converts dp to whole pixels with the display density, so 2 dp at density 3.0 gives 6.
     */
    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        canvas.save();
        // Moving the origin to the vertical center lets both lines be drawn at y = 0, with the
        // stroke spreading evenly above and below.
        canvas.translate(getPaddingLeft(), getHeight() / 2);

        //draw default progress bar
        float progressLength = (int) ((getProgress() * 1.0f / getMax()) * trackLength);
        int contentHeight = getContentHeight();
        // Replaces any attribute or setBarHeight value with the height between the paddings, so
        // the bar fills the view vertically.
        barThickness = contentHeight;
        // progressLength is truncated to whole pixels: progress 30 of max 100 on a 300 px track
        // gives 90. At zero progress only the track is drawn.
        if (progressLength > 0) {
            paint.setColor(progressColor);
            paint.setStrokeWidth(barThickness);
            canvas.drawLine(0, 0, progressLength, 0, paint);
        }

        //draw track bar
        paint.setColor(trackColor);
        paint.setStrokeWidth(barThickness);
        canvas.drawLine(progressLength, 0, trackLength, 0, paint);
        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        trackLength = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }

    /**
     * A zero argument keeps the current color, so 0 cannot be set here. Nothing is invalidated, so
     * the change shows on the next redraw.
     */
    public void setBarColor(int progressColor, int trackColor) {
        this.progressColor = progressColor == 0 ? this.progressColor : progressColor;
        this.trackColor = trackColor == 0 ? this.trackColor : trackColor;
    }

    public void setBarHeight(int barThickness, int trackThickness) {
        this.barThickness = barThickness == 0 ? this.barThickness : barThickness;
        this.trackThickness = trackThickness == 0 ? this.trackThickness : trackThickness;
    }


}
