/*
 * Full-screen pager of images loaded by URL with Glide. It is opened through
 * startImagePagerActivity, which packs the URL list, the start index and an optional target size
 * into the Intent. onCreate reads those extras back and sets up the pager. The inner adapter
 * builds one ImageView per page on demand, and an "n/total" indicator follows the selected page.
 * Tapping any image closes the activity.
 */
package com.garleno.zzwlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.garleno.zzwlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图: the pictures of the H5 page (showPic), one per page, starting at the given index.
 */
public class ImagePagerActivity extends Activity {
    /**
     * Extra keys shared by the static starter, onCreate and the adapter; a key changed on one side
     * only makes the reader get null or the default.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";

    private List<String> imgUrls;
    private TextView tvIndicator;

    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra takes only an ArrayList, so
        // callers may pass any List.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        if (imageSize != null) {
            // The size travels as a two-element int array {width, height}. Without it the adapter
            // loads images without an override.
            intent.putExtra(INTENT_IMAGESIZE, new int[]{imageSize.width, imageSize.height});
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // A missing position opens the first page.
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        tvIndicator = findViewById(R.id.tv_indicator);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndicator(index);
            }
        });
        // For position 0 the pager is already on that page and no page change is dispatched, so
        // the next line sets the indicator text directly.
        viewPager.setCurrentItem(position);
        showIndicator(position);
    }

    private void showIndicator(int index) {
        // The index is zero-based, so page 0 of 5 images shows "1/5".
        tvIndicator.setText((index + 1) + "/" + imgUrls.size());
    }

    /**
     * Reads imgUrls of the enclosing activity, so the page count always equals the number of URLs
     * passed in.
     */
    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own ImageView, which instantiateItem returns as the key
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            // Read again from the Intent for every page. It is present only when the starter got a
            // non-null ImageSize.
            int[] size = getIntent().getIntArrayExtra(INTENT_IMAGESIZE);
            if (size != null) {
                // override makes Glide size the image to size[0] by size[1] pixels instead of the
                // view's own size.
                Glide.with(ImagePagerActivity.this).load(imgUrls.get(position)).override(size[0], size[1]).into(imageView);
            } else {
                Glide.with(ImagePagerActivity.this).load(imgUrls.get(position)).into(imageView);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops the ImageView when ViewPager discards a page outside its offscreen limit, so
            // only nearby pages stay attached.
            container.removeView((View) object);
        }
    }

    /**
     * Width and height in pixels for Glide's override, read only by startImagePagerActivity.
     */
    public static class ImageSize {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
