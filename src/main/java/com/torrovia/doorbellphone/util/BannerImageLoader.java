package com.torrovia.doorbellphone.util;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Fills a banner page with its picture (an address) through Universal Image Loader, once the app
 * has set it up.
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (path != null && loader.isInited()) {
            loader.displayImage(String.valueOf(path), imageView);
        }
    }
}
