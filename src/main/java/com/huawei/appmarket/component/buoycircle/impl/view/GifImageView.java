/*
 * Plays an animated GIF named by the android:src attribute in the view's XML, decoding it once
 * into a Movie during construction. onMeasure sets a scale from the measured width and the GIF's
 * width. onDraw draws the frame for the time elapsed since the first draw at that scale. It then
 * invalidates the view, so drawing repeats and the animation keeps running.
 */
package com.huawei.appmarket.component.buoycircle.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends ImageView {
    /**
     * GIF 图片Id
     */
    private int resourceId;

    /**
     * GIF动画
     */
    private Movie movie;
    /**
     * 起始时间
     */
    private long startTime = 0;
    /**
     * 缩放比例
     */
    private float scale;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadMovie(attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadMovie(attrs);
    }

    /**
     * 绘制GIF动画
     */
    private void drawFrame(Canvas canvas) {
        long nowTime = SystemClock.uptimeMillis();
        // The first draw starts the clock, so playback begins at frame zero when the view is first
        // shown, not at construction.
        if (startTime == 0) {
            startTime = nowTime;
        }
        if (movie != null) {
            int duration = movie.duration();
            // 静态图片的时长为0，此时始终绘制第一帧
            int relTime = duration == 0 ? 0 : (int) ((nowTime - startTime) % duration);
            // Example: for a 1000 ms GIF, 2500 ms after the first draw relTime is 500, the middle
            // of the loop.
            movie.setTime(relTime);
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.scale(scale, scale);
            movie.draw(canvas, 0, 0);
            canvas.restore();
            // Requesting another draw at once keeps frames advancing; without it the view would
            // stay on one frame.
            invalidate();
        }
    }

    /**
     * 加载GIF动画
     */
    private void loadMovie(AttributeSet attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A missing src yields resource id 0, which openRawResource cannot resolve, so this view
        // needs src set in XML.
        resourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        InputStream is = getResources().openRawResource(resourceId);
        try {
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // 关闭失败不影响已解码的动画
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFrame(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int radioW = 0;
        int radioH = 0;
        if (movie != null) {
            int gifW = movie.width();
            int gifH = movie.height();
            radioW = MeasureSpec.getSize(widthMeasureSpec);
            // scale is the measured width divided by the GIF width. Example: a 100 px wide GIF in
            // a 300 px spec gives scale 3 and a height of gifH * 3. A spec size of 0 gives scale 0
            // and height 0.
            scale = 1F / ((float) gifW / (float) radioW);
            radioH = (int) (gifH * scale);
        } else {
            // Without a decoded Movie, the view falls back to its suggested minimum size.
            radioW = getSuggestedMinimumWidth();
            radioH = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(radioW, radioH);
    }
}
