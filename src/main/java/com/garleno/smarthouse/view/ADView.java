package com.garleno.smarthouse.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleno.smarthouse.MyPandoraEntryActivity;
import com.garleno.smarthouse.databinding.AdViewBinding;

/**
 * The start-up splash (layout ad_view): the local ad (adView with its image adImage and the
 * skip/countdown text jumpOver) and the container an ad SDK shows its splash in.
 */
public class ADView extends FrameLayout {
    public final ImageView adImage;
    public final TextView jumpOver;
    public final View adView;
    public final ViewGroup mSplashContainer;

    public ADView(MyPandoraEntryActivity activity) {
        super(activity);
        AdViewBinding binding = AdViewBinding.inflate(activity.getLayoutInflater(), this, true);
        adImage = binding.adImage;
        jumpOver = binding.jumpOverTitle;
        adView = binding.adView;
        mSplashContainer = binding.openAdView;
    }
}
