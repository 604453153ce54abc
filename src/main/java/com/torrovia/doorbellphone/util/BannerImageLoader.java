package com.torrovia.doorbellphone.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torrovia.doorbellphone.R;
import com.torrovia.net.callback.ListCallback;
import com.youth.banner.loader.ImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * Fills a banner page with its picture through Universal Image Loader, once the app has set it up.
 * A notice's picture comes as its file id: the file store gives its address first. A notice without
 * a picture, or one that fails to load, shows the default notice picture (as the discovery pager does).
 */
public class BannerImageLoader extends ImageLoader {
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.main_notic_default)
            .showImageOnFail(R.drawable.main_notic_default)
            .build();

    @Override
    public void displayImage(Context context, Object path, final ImageView imageView) {
        final com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            return;
        }
        if (path == null || String.valueOf(path).contains("://")) {
            loader.displayImage(path == null ? null : String.valueOf(path), imageView, OPTIONS);
            return;
        }
        AppUtils.getOrderImagUrl(Collections.singletonList(String.valueOf(path)), AppUtils.ReadSharedPerference("app", "token"), context, new ListCallback() {
            @Override
            public void result(List<String> urls) {
                loader.displayImage(urls.get(0), imageView, OPTIONS);
            }
        });
    }
}
