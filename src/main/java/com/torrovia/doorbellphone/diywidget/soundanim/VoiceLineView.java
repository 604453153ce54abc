/*
 * Draws an animated voice-level indicator in one of two modes picked by the style attribute: a
 * thin horizontal line overlaid with twelve sine curves, or a row of rectangles that scroll to the
 * right. onDraw dispatches on style and then calls run, which asks for the next frame, so the view
 * keeps redrawing itself without outside calls. setVolume is the input: a loud enough volume sets
 * targetHeight and the volumeRising flag. The per-frame step methods then grow waveHeight toward
 * that target and shrink it back toward a floor of 10. waveHeight, targetHeight and volumeRising
 * are shared by both modes.
 */
package com.torrovia.doorbellphone.diywidget.soundanim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.torrovia.smarthouse.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VoiceLineView extends View {

    private final int modeWave = 0;
    private final int modeBars = 1;

    private int style;

    private int lineColor = 0xffffffff;
    private Paint linePaint;
    private float lineWidth = 4;

    private int waveColor = 0xffffffff;
    private Paint wavePaint;
    private int sensitivity = 4;//边缘敏感度
    private float maxVolume = 100;
    private float phase = 0;
    private boolean volumeRising = false;
    private float amplitude = 1;
    private float waveHeight = 10;
    private int xStep = 1;
    private float targetHeight = 1;
    /**
     * Horizontal translation used in bar mode; it starts at 50 and grows by 6 each frame.
     */
    private long offset = 50;
    private float barSpacing = 25, barWidth = 5, barHeight = 4;
    private List<Rect> barRects;
    private long lastUpdateTime = 0L;
    private int refreshInterval = 90;
    /**
     * One Path per sine curve. It is filled by the one-argument constructor and by readAttributes
     * in wave mode only; bar mode never reads it.
     */
    List<Path> wavePaths = null;


    public VoiceLineView(Context context) {
        super(context);
        wavePaths = new ArrayList<>(12);
        for (int i = 0; i < 12; i++) {
            wavePaths.add(new Path());
        }
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // 属性按 R.styleable.voiceView 中的下标读取
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.voiceView);
        // A style of 0, the default, selects wave mode, and 1 selects bar mode; the remaining
        // attributes read below depend on that choice.
        style = a.getInt(9, 0);
        waveColor = a.getColor(10, 0xffffffff);
        maxVolume = a.getFloat(2, 100);
        sensitivity = a.getInt(8, 4);
        if (style == modeBars) {
            barSpacing = a.getDimension(7, 25);
            barWidth = a.getDimension(6, 5);
            barHeight = a.getDimension(5, 4);
        } else {
            lineColor = a.getColor(3, 0xffffffff);
            lineWidth = a.getDimension(4, 4);
            refreshInterval = a.getInt(1, 90);
            xStep = a.getInt(0, 1);

            //多条波形的路径
            wavePaths = new ArrayList<>(12);
            for (int i = 0; i < 12; i++) {
                wavePaths.add(new Path());
            }
        }
        a.recycle();
    }

    /**
     * 画直线
     */
    private void drawLine(Canvas canvas) {

        if (null == linePaint) {
            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setAntiAlias(true);
        }
        canvas.save();
        // A full-width rectangle lineWidth thick, centred on the vertical middle.
        canvas.drawRect(0, getHeight() / 2 - lineWidth / 2, getWidth(), getHeight() / 2 + lineWidth / 2, linePaint);
        canvas.restore();
    }


    /**
     * @param canvas 画布
     *               画多条正弦波形
     */
    private void drawWave(Canvas canvas) {
        // Stepping first means phase and waveHeight change at most once per refreshInterval, even
        // though frames are requested continuously.
        advancePhase();
        //初始化画笔
        if (null == wavePaint) {
            wavePaint = new Paint();
            wavePaint.setColor(waveColor);
            wavePaint.setAntiAlias(true);
            wavePaint.setStyle(Paint.Style.STROKE);
            wavePaint.setStrokeWidth(2);
        }
        canvas.save();

        int centerHeight = getHeight() / 2;
        //重置波形path
        for (int i = 0; i < wavePaths.size(); i++) {
            wavePaths.get(i).reset();
            // Each curve starts at the right edge on the centre line and is extended leftward by
            // lineTo below.
            wavePaths.get(i).moveTo(getWidth(), getHeight() / 2);
        }
        for (float x = getWidth() - 1; x >= 0; x -= xStep) {
            //处理振幅
            amplitude = (4 * waveHeight * x / getWidth()) - (4 * waveHeight * x * x / getWidth() / getWidth());

            for (int i = 1; i <= wavePaths.size(); i++) {
                // Curve i is shifted by 1.22^i, and x is used directly as an angle in degrees.
                double currentAngle = (x - Math.pow(1.22, i)) * Math.PI / 180;
                float y = amplitude * (float) Math.sin(currentAngle - phase);
                // Curve i is drawn at (2i−15)/n of y. With n=12, i=1 gives −13/12, i=7 gives
                // −1/12, i=8 gives 1/12 and i=12 gives 9/12, so the curves fan out on both sides
                // of the centre.
                wavePaths.get(i - 1).lineTo(x, (2 * i * y / wavePaths.size()) - (15 * y / wavePaths.size()) + centerHeight);
            }
        }

        /**
         * 绘制各条波形
         */
        for (int i = 0; i < wavePaths.size(); i++) {

            // 最外层线条颜色深
            if (i == wavePaths.size() - 1) {
                wavePaint.setAlpha(255);
            } else {
                // Alpha i·130/n gives 0 for i=0, which the check below skips, and 119 for i=10.
                wavePaint.setAlpha(i * 130 / wavePaths.size());
            }

            // 完全透明的线条不绘制
            if (wavePaint.getAlpha() > 0) {
                canvas.drawPath(wavePaths.get(i), wavePaint);
            }
        }

        canvas.restore();
    }

    private void drawBars(Canvas canvas) {
        if (null == wavePaint) {
            wavePaint = new Paint();
            wavePaint.setColor(waveColor);
            wavePaint.setAntiAlias(true);
            wavePaint.setStyle(Paint.Style.STROKE);
            wavePaint.setStrokeWidth(2);
        }
        if (null == barRects) {
            barRects = new LinkedList<>();
        }
        // Because offset rises by 6 per frame, this remainder test passes about once per
        // barWidth+barSpacing pixels. With the defaults (pitch 30), offset 62 gives 62 mod 30 = 2,
        // which passes. That bar spans −95..−70, or −33..−8 after translate(62), just left of the
        // view.
        if (offset % (int) (barWidth + barSpacing) < 6) {
            Rect rect = new Rect((int) (-barSpacing - 10 - offset + offset % (int) (barWidth + barSpacing)),
                    (int) (getHeight() / 2 - barHeight / 2 - (waveHeight == 10 ? 0 : waveHeight / 2)),
                    (int) (-10 - offset + offset % (int) (barWidth + barSpacing)),
                    (int) (getHeight() / 2 + barHeight / 2 + (waveHeight == 10 ? 0 : waveHeight / 2)));
            //超出view的直接移出
            if (barRects.size() > (getWidth() / (barWidth + barSpacing)) + 2) {
                barRects.remove(0);
            }
            barRects.add(rect);
        }
        // Stored rectangles keep the positions fixed at their creation, so shifting the canvas by
        // the growing offset moves all of them right together.
        canvas.translate(offset, 0);
        for (int i = barRects.size() - 1; i >= 0; i--) {
            canvas.drawRect(barRects.get(i), wavePaint);
        }
        // Unlike wave mode, bar mode moves offset and steps waveHeight on every frame with no time
        // check.
        advanceBarFrame();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (style == modeBars) {
            drawBars(canvas);
        } else {
            drawLine(canvas);
            drawWave(canvas);
        }
        run();
    }


    public void run() {
        if (style == modeBars) {
            // Bar mode waits 30 ms between frames; wave mode invalidates at once and relies on
            // advancePhase to limit how fast the shape changes.
            this.postInvalidateDelayed(30);
        } else {
            this.invalidate();
        }
    }

    public void setVolume(int volume) {
        // With the defaults the threshold is 100·4/25 = 16. Quieter volumes leave targetHeight and
        // volumeRising unchanged. For volume 50 and a height of 300, the target is 50·300/2/100 =
        // 75.
        if (volume > maxVolume * sensitivity / 25.0F) {
            volumeRising = true;
            targetHeight = volume * getHeight() / 2 / maxVolume;
        }
    }

    private void advancePhase() {
        // The first call steps at once; later calls step only after more than refreshInterval ms.
        if (lastUpdateTime == 0) {
            lastUpdateTime = System.currentTimeMillis();
            phase += 1.5;
        } else if (System.currentTimeMillis() - lastUpdateTime > refreshInterval) {
            lastUpdateTime = System.currentTimeMillis();
            phase += 1.5;
        } else {
            return;
        }

        if (waveHeight < targetHeight && volumeRising) {
            // getHeight()/30 is integer division: a height of 300 grows by 10 per step.
            waveHeight += getHeight() / 30;
        } else {
            volumeRising = false;
            // While shrinking, 10 is the floor. With a height of 600, a waveHeight of 15 is below
            // 20, so it drops by 10 to 5 and is clamped to 10 on the next step.
            if (waveHeight <= 10) {
                waveHeight = 10;
            } else if (waveHeight < getHeight() / 30) {
                waveHeight -= getHeight() / 60;
            } else {
                waveHeight -= getHeight() / 30;
            }
        }
    }

    private void advanceBarFrame() {
        // Same height stepping as advancePhase, plus the 6-pixel scroll of the bars.
        offset += 6;
        if (waveHeight < targetHeight && volumeRising) {
            waveHeight += getHeight() / 30;
        } else {
            volumeRising = false;
            if (waveHeight <= 10) {
                waveHeight = 10;
            } else if (waveHeight < getHeight() / 30) {
                waveHeight -= getHeight() / 60;
            } else {
                waveHeight -= getHeight() / 30;
            }
        }
    }

}
