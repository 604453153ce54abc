package com.torrovia.doorbellphone.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torrovia.doorbellphone.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Fills a banner page with its picture through Universal Image Loader, once the app has set it up.
 * A notice without a picture, or one that fails to load, shows the default notice picture (as the
 * discovery pager does).
 */
public class BannerImageLoader extends ImageLoader {
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.main_notic_default)
            .showImageOnFail(R.drawable.main_notic_default)
            .build();

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.displayImage(path == null ? null : String.valueOf(path), imageView, OPTIONS);
        }
    }
}
