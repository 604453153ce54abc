/*
 * Feeds a looping image banner to a ViewPager: it reports a large fixed page count, maps each page
 * to an image URL by position modulo the list size, loads that image through the shared Universal
 * Image Loader, and reports taps to the listener as list indexes.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.torrovia.doorbellphone.R;

import java.util.List;

public class NoticeViewPagaeAdaper extends PagerAdapter {
	private DisplayImageOptions displayOptions;// 新建后，图片的自动加载方式
	private ImageLoader imageLoader;// 图片加载核心类
	private Context context;
	private List<String> imageUrls;

	public NoticeViewPagaeAdaper(Context context, List<String> imageUrls,
			OnPositionClickListener listener) {

		this.imageUrls = imageUrls;
		this.listener = listener;

		this.context = context;
	}

	/**
	 * The display options and the loader are built on the first call and reused for every later
	 * page; an empty id is replaced so the loader always receives a non-empty string.
	 */
	private void loadImage(String imgId, final ImageView imageView) {
		if (TextUtils.isEmpty(imgId)) {
			imgId = "fail";
		}

		if (null == displayOptions) {
			// The loading, empty and failed states all show the same drawable; images are cached
			// on disk only and decoded unscaled in RGB_565, which uses 2 bytes per pixel.
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.img_loading)
					.showImageForEmptyUri(R.drawable.img_loading)
					.showImageOnFail(R.drawable.img_loading)
					.cacheInMemory(false)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		imageLoader.displayImage(imgId, imageView, displayOptions);

	}

	OnPositionClickListener listener;

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {

		// An empty list gives zero pages, and any other list gives 6666 so the user can keep
		// swiping; for example, with 3 URLs page 6665 shows URL 6665 % 3 = 2.
		return imageUrls.size() == 0 ? imageUrls.size() : 6666;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		final int size = imageUrls.size();

		// The modulo keeps the index inside the list, and the final copy makes the click report
		// the list position rather than the pager position.
		final int index = position % size;
		loadImage(imageUrls.get(index), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				listener.clickPosition(index);

			}
		});
		// The view itself is the page key, which isViewFromObject matches by identity and
		// destroyItem removes.
		container.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		return arg0 == arg1;
	}

}
