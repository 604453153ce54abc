/*
 * Draws a loading spinner as a stroked arc whose start angle follows the drawable's level, and
 * redraws it on each level change.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Indeterminate spinner of the local loading dialog: a three-quarter arc that turns with the
 * drawable's level (ProgressBar animates the level of its indeterminate drawable).
 */
public class SpinnerDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SpinnerDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(0xFF2C99FF);
    }

    @Override
    public void draw(Canvas canvas) {
        oval.set(getBounds());
        // Inset by the full stroke width so that the 6-pixel stroke, centred on the oval's edge,
        // stays inside the bounds.
        oval.inset(paint.getStrokeWidth(), paint.getStrokeWidth());
        // The level runs from 0 to 10000 and maps to 0 to 360 degrees. For example, level 2500
        // starts the arc at 90, and it sweeps 270 degrees to 360.
        float start = getLevel() * 360f / 10000f;
        canvas.drawArc(oval, start, 270f, false, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true reports that the drawable's look changed with the level.
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
