/*
 * A button whose progress value disables it while an action runs and draws a bar along its bottom
 * edge.
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows the progress of the action it started: 0 idle, 1-99 running (a bar along the
 * bottom), 100 done, -1 failed.
 */
public class ActionProcessButton extends Button {
    private final Paint paint = new Paint();
    private int progress;

    public ActionProcessButton(Context context) {
        this(context, null);
    }

    public ActionProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2C99FF);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Enabled at 0, 100, -1 or any value outside 1-99, so it cannot be tapped again while the
        // action runs.
        setEnabled(progress <= 0 || progress >= 100);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0 && progress < 100) {
            // A 6 px strip whose width follows progress: at 40 on a 300 px button, the strip ends
            // at 120 px.
            canvas.drawRect(0, getHeight() - 6, getWidth() * progress / 100f, getHeight(), paint);
        }
    }
}
