/*
 * ImageView whose height follows its width: with a non-zero ratio the height is forced to exactly
 * width / ratio, and with ratio 0 normal measuring applies.
 */
package com.garleno.com.zzwcamera.diywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RatioImageView extends ImageView {

    private float ratio = 0;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the app-namespace "ratio" attribute; the three-argument
        // constructor leaves ratio at 0.
        ratio = attrs.getAttributeFloatValue("http://schemas.android.com/apk/res-auto", "ratio", 0.0f);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        if (ratio != 0) {
            // Width 600 with ratio 1.5 gives an exact height of 400; fractions are truncated.
            int newHeightSpec = View.MeasureSpec.makeMeasureSpec((int) (widthSize / ratio), View.MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, newHeightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * No layout is requested here, so the new ratio applies on the next measure pass.
     */
    public void setRatio(float ratio){
        this.ratio=ratio;
    }
}
