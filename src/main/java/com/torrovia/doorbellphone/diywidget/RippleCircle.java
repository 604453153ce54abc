/*
 * Starts invisible and draws one circle with the RippleBackground's shared paint, centered in the
 * top-left square of side min(width, height), its radius inset by the stroke width.
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class RippleCircle extends View
{
    public RippleCircle(RippleBackground background,Context context)
    {
        super(context);
        rippleBackground = background;
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float f = Math.min(getWidth(),getHeight()) / 2;
        canvas.drawCircle(f,f,f - rippleBackground.rippleStrokeWidth,rippleBackground.paint);
    }

    final RippleBackground rippleBackground;
}
