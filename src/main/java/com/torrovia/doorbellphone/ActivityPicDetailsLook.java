/*
 * Shows one picture full screen in a zoomable PhotoView. The picture comes either from a URL or
 * path when "jumpType" is 0, or from encoded bytes in the "bitmap" extra when "jumpType" is 1. The
 * back button and the hardware back key both close it with a fade, and onResume and onPause report
 * the page's start and end to Analytics.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torrovia.doorbellphone.util.Analytics;
import app.http.Logger;
import com.torrovia.smarthouse.R;

import uk.co.senab.photoview.PhotoView;

public class ActivityPicDetailsLook extends BaseActivity implements View.OnClickListener {

    private void showImage(String photoUrl, ImageView headerView) {
        Logger.i("FeedBackDetailsHorizontalAdapter", "photoUrl " + photoUrl);
        // An empty URL becomes a non-empty placeholder so the loader still runs, and on failure
        // the empty_photo drawable set below is shown.
        if (TextUtils.isEmpty(photoUrl)) {
            photoUrl = "fail";
        }
        // Images are cached in memory and on disk, stretched to the view's exact size and decoded
        // as RGB_565, which uses two bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnFail(R.drawable.empty_photo).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(photoUrl, headerView, options, new PicDetailsLoadingListener(this, headerView));
    }

    private void finishWithAnimation() {
        finish();
        overridePendingTransition(com.garleno.zzwcamear.R.anim.fade_in, com.garleno.zzwcamear.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_backToLast:
                finishWithAnimation();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_details);

        View backBtn = findViewById(R.id.tv_backToLast);
        backBtn.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            // getInt gives 0 for a missing "jumpType", so an intent without it is treated as a
            // path to load. Any value other than 0 or 1 leaves the view empty.
            if (intent.getExtras().getInt("jumpType") == 0) {
                String picPath = getIntent().getExtras().getString("path");
                PhotoView imageView = (PhotoView) findViewById(R.id.iv_pic_details);
                imageView.setOnClickListener(this);
                showImage(picPath, imageView);
            } else if (intent.getExtras().getInt("jumpType") == 1) {
                byte[] in = intent.getByteArrayExtra("bitmap");
                // decodeByteArray returns null for bytes it cannot decode, which leaves the view
                // blank.
                Bitmap b = BitmapFactory.decodeByteArray(in, 0, in.length);
                PhotoView imageView = (PhotoView) findViewById(R.id.iv_pic_details);
                imageView.setOnClickListener(this);
                imageView.setImageBitmap(b);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back键被点击后需要执行的代码
            finishWithAnimation();
            return true; // 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onResume so the start and end reports pair up.
        Analytics.onPageEnd("page_index_DM_call_record_image");
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("page_index_DM_call_record_image");
        Analytics.onResume(this);
    }

    /**
     * Only logs failed loads; the fail image itself comes from the display options.
     */
    static class PicDetailsLoadingListener extends SimpleImageLoadingListener {
        final ActivityPicDetailsLook activity;
        final ImageView imageView;

        PicDetailsLoadingListener(ActivityPicDetailsLook activity, ImageView imageView) {
            this.activity = activity;
            this.imageView = imageView;
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            Logger.i("ActivityPicDetailsLook", "load failed " + imageUri);
        }
    }
}
