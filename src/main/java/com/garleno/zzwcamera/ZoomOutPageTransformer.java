/*
 * Shrinks, shifts and fades ViewPager pages as they move away from the centre. ViewPager calls
 * transformPage with each page's position, where 0 is centred and ±1 is one page away. Pages
 * within that range are scaled, translated and faded, and pages farther out are hidden at the
 * minimum scale.
 */
package com.garleno.zzwcamera;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.7f;

    /**
     * Static, so all instances share it; it equals MIN_SCALE, the scale an in-range page reaches
     * at position ±1.
     */
    private static float defaultScale = MIN_SCALE;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth  = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1 ) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
            view.setScaleX(defaultScale);
            view.setScaleY(defaultScale);
        }else if(position <= 1){ // [-1,1]
            // For example, position 0.2 gives scale 0.8, and beyond 0.3 from the centre the floor
            // holds it at 0.7. The floor is the literal 0.7f, separate from MIN_SCALE.
            float scaleFactor = Math.max(0.7f,1 - Math.abs(position));
            float  offset     = (1 - scaleFactor) * pageHeight / 2;
            float  x_offset   = (1 - scaleFactor) * pageWidth / 2;


            // With width 1080, height 1920 and position 0.5, the scale is 0.7, offset 288 and
            // x_offset 162, so translationX is -162+144 = -18.
            if (position < 0) {
                view.setTranslationX(x_offset-offset/2);
            } else {
                view.setTranslationX(-x_offset+offset/2);
            }

            view.setScaleX(scaleFactor);
            // Because MIN_ALPHA equals MIN_SCALE, the fade below makes alpha equal to scaleFactor,
            // for example 0.8 at scale 0.8.
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
            view.setScaleX(defaultScale);
            view.setScaleY(defaultScale);
        }


    }
}
