/*
 * Draws a ProgressBar as a horizontal line centered vertically: a reached segment up to the
 * current fraction of the width and an unreached segment for the rest. Colors come from defaults,
 * XML attributes or setBarColor. onMeasure stores the width inside the horizontal padding, and
 * onDraw uses it to place the split point.
 */
package com.garleno.zzwlib.diywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.garleno.zzwlib.R;

public class MyHorizontalProgressBar extends ProgressBar{

    /**
     * This constructor reads no XML attributes, so the default colors stay.
     */
    public MyHorizontalProgressBar(Context context) {
        super(context);
    }

    public MyHorizontalProgressBar(Context context, AttributeSet attrs,
                                   int defStyle) {
        // Field initializers have already run when obtainStyledAttributes is called, so XML values
        // override those defaults and missing attributes keep them.
        super(context, attrs, defStyle);
        obtainStyledAttributes(attrs);
    }

    public MyHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    protected Paint mPaint = new Paint();

    /**
     * Default heights are 2 dp in pixels; dp2px works here because the superclass constructor has
     * already set up resources.
     */
    protected int mReachedProgressBarHeight = dp2px(2);

    protected int mReachedBarColor = 0xff2ecef0;
    protected int mUnReachedBarColor = 0xffd3d6da;
    protected int mUnReachedProgressBarHeight = dp2px(2);

    /**
     * the progress area
     */
    private int mRealWidth;

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mRealWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();

    }

    private void obtainStyledAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.MyHorizontalProgressBar);

        mReachedBarColor = ta.getColor(R.styleable.MyHorizontalProgressBar_progress_reached_color, mReachedBarColor);
        mUnReachedBarColor = ta.getColor(R.styleable.MyHorizontalProgressBar_progress_unreached_color, mUnReachedBarColor);
        mReachedProgressBarHeight = (int) ta.getDimension(R.styleable.MyHorizontalProgressBar_progress_reached_bar_height, mReachedProgressBarHeight);
        mUnReachedProgressBarHeight = (int) ta.getDimension(R.styleable.MyHorizontalProgressBar_progress_unreached_bar_height, mUnReachedProgressBarHeight);
        // Recycling returns the TypedArray for reuse; it must not be read afterwards.
        ta.recycle();
    }

    public void setBarColor(int reachedColor,int unReachedColor){
        // A value of 0 keeps the current color instead of replacing it.
        mReachedBarColor = reachedColor==0?mReachedBarColor:reachedColor;
        mUnReachedBarColor = unReachedColor==0?mUnReachedBarColor:unReachedColor;
    }

    /**
     *
     * @param reachedHeight  已经到达的线条宽度
     * @param unReachedHeight 未达到的线条宽度
     */
    public void setBarHeight(int reachedHeight,int unReachedHeight){
        // Same rule as setBarColor: 0 keeps the current height.
        mReachedProgressBarHeight = reachedHeight == 0 ? mReachedProgressBarHeight:reachedHeight;
        mUnReachedProgressBarHeight = unReachedHeight == 0?mUnReachedProgressBarHeight:unReachedHeight;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the left padding edge and the vertical middle, so both lines are
        // drawn at y = 0.
        canvas.translate(getPaddingLeft(), getHeight() / 2);

        // Fraction of progress: progress 40 of max 100 gives 0.4.
        float radio = getProgress() * 1.0f / getMax();

        // Truncated to whole pixels; with mRealWidth 300 and 0.4, the reached line runs from 0 to
        // 120 and the unreached one from 120 to 300.
        float progressPosX =  (int) (mRealWidth * radio);
        // draw reached bar
        mReachedProgressBarHeight = getBarHeight();
        // Skipped at zero progress, so no zero-length reached line is drawn.
        if (progressPosX > 0) {
            mPaint.setColor(mReachedBarColor);
            mPaint.setStrokeWidth(mReachedProgressBarHeight);
            canvas.drawLine(0, 0, progressPosX, 0, mPaint);
        }

        // draw unreached bar
        mPaint.setColor(mUnReachedBarColor);
        // Both segments use the same stroke width, the content height just stored in
        // mReachedProgressBarHeight.
        mPaint.setStrokeWidth(mReachedProgressBarHeight);
        canvas.drawLine(progressPosX, 0, mRealWidth, 0, mPaint);
        canvas.restore();
    }

    /**
     * Height inside the vertical padding, reread on every draw.
     */
    private int getBarHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
}
