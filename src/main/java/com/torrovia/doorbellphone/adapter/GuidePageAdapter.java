/*
 * Supplies three full-bleed guide images to a pager. The constructor makes one ImageView per
 * drawable. instantiateItem takes the view for the position, sets its image and adds it to the
 * container, and destroyItem removes it again. The page count equals the number of drawables.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrovia.smarthouse.R;

public class GuidePageAdapter extends PagerAdapter{
    /**
     * One view per image, created once and reused each time its page is added again.
     */
    private ImageView [] guideViews;
    private int [] guideImages = new int[]{R.drawable.img_guide_1,R.drawable.img_guide_2,R.drawable.img_guide_3 };


    public GuidePageAdapter ( Context context ){
        guideViews = new ImageView[guideImages.length];

        for( int i = 0; i < guideViews.length; i ++){
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            guideViews[i] = imageView;

        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView)object );
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The count equals the array length, so the position is always in range and the modulo
        // leaves it unchanged; the image lookup uses the position directly.
        ImageView view = guideViews[position % guideViews.length ];
        view.setImageResource( guideImages[ position ]);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
