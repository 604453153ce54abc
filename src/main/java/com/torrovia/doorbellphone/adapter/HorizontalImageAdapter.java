/*
 * Shows a horizontal RecyclerView of images from a list of URL strings, one row per entry, and
 * reports the URL of a tapped row to an ImageSelectListener. Each bind tags the row with its
 * position and loads the image through the shared ImageLoader, adding a fixed query suffix to the
 * URL. The display options and the loader are created on the first load and reused for every later
 * row.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.util.LogUtil2;

import java.util.List;

/**
 * 横向图片列表适配器
 * 
 */
public class HorizontalImageAdapter extends RecyclerView.Adapter<ImageItemHolder> implements View.OnClickListener {
	int itemLimit;

	private List<String> items;

	/**
	 * 填充view的类.
	 */
	private LayoutInflater inflater;

	/**
	 * 加载图片的工具类
	 */
	private ImageLoader imageLoader;
	/**
	 * 显示图片的参数
	 */
	private DisplayImageOptions displayOptions;
	/**
	 * 监听器
	 */
	private ImageSelectListener listener;
	/**
	 * The list is kept by reference, and the listener may be null, in which case taps do nothing.
	 */
	public HorizontalImageAdapter(Context context, List<String> items, int itemLimit, ImageSelectListener listener) {
		super();
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.itemLimit = itemLimit;
		this.listener = listener;
	}

	/**
	 * 显示图片
	 * 
	 * @param url 图片的路径
	 * @param view 显示图片的控件
	 */
	private void loadImage(String url, final ImageView view) {
		// A null or empty URL is swapped for the non-empty string "fail"; if that cannot be
		// loaded, the options show img_load_failed.
		if (TextUtils.isEmpty(url)) {
			url = "fail";
		}
		// 显示图片的设置信息

		if (displayOptions == null) {
			// Built once and cached in the field. EXACTLY scaling together with RGB_565, which
			// uses 2 bytes per pixel and no alpha, keeps each bitmap small.
			displayOptions = new DisplayImageOptions.Builder()
					.cacheOnDisk(true)
					.showImageOnFail(R.drawable.img_load_failed)
					// 配置降级显示的图片
					.imageScaleType(ImageScaleType.EXACTLY) // 图像的Scale Type;
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}

		// 显示图片
		imageLoader.displayImage(url, view, displayOptions, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				// Only logs the failure; the fallback image comes from showImageOnFail in the
				// options.
				LogUtil2.e("FeedBackDetailsHorizontalAdapter", "加载失败");
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				// Puts the decoded bitmap on the ImageView captured by loadImage.
				view.setImageBitmap(arg2);

			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
			}
		});

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(ImageItemHolder holder, int position) {
		// Set before loading so that onClick can map the tapped view back to its entry.
		holder.itemView.setTag(position);
		loadImage(items.get(position) + "?imageMogr2/interlace/1", holder.imageView);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The tag holds the position from the last bind and is looked up in the current list,
			// so the list must not shrink without notifying the adapter.
			listener.listenter(items.get((Integer) v.getTag()));
		}
	}

	@Override
	public ImageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflater.inflate(R.layout.item_horizontal_image, parent, false);
		// One listener serves every row; rows are told apart only by their position tag.
		v.setOnClickListener(this);
		ImageItemHolder holder = new ImageItemHolder(this, v);
		return holder;
	}
}
