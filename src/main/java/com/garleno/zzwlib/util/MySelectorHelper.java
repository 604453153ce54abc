/*
 * Opens the selector library's media picker for an activity, with Glide loading the thumbnails,
 * and delivers the result to that activity under reqId.
 */
package com.garleno.zzwlib.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garleno.zzwlib.R;

import net.arvin.selector.SelectorHelper;
import net.arvin.selector.data.MediaType;
import net.arvin.selector.engines.ImageEngine;

public class MySelectorHelper {
    public static void takePhoto(Activity activity, int chooseSize, int reqId) {
        // Type 2 maps to MediaType.ALL in select, so this picker is not limited to images.
        select(activity, 2, chooseSize, reqId);
    }

    public static void selectPictures(Activity activity, int chooseSize, int reqId) {
        select(activity, 0, chooseSize, reqId);
    }

    /**
     * type 0 selects images, 1 selects video and any other value selects all media; chooseSize
     * caps how many items can be picked.
     */
    private static void select(Activity activity, int type, int chooseSize, int reqId) {
        // Installs the Glide-based image loader on every call, before the picker is built.
        SelectorHelper.init(new ImageEngine() {
            @Override
            public void loadImage(ImageView iv, Uri imagePath) {
                Glide.with(iv).load(imagePath).into(iv);
            }
        });
        new SelectorHelper.Builder()
                .setChooseSize(chooseSize)
                .setMediaType(type == 0 ? MediaType.IMAGE : (type == 1 ? MediaType.VIDEO : MediaType.ALL))
                .setStyle(R.style.PS_Customer)
                .build()
                .forResult(activity, reqId);
    }
}
