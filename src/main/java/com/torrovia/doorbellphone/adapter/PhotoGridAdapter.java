/*
 * Backs a grid of picked photos from a list of URL strings, followed by one trailing add cell at
 * position size. Tapping a photo asks the PhotoActionListener to show it. Tapping the add cell
 * logs an analytics event and asks the listener to add a photo. A long press on a photo puts every
 * photo cell into delete mode, where each one shows a delete control that removes its entry and
 * redraws; cancleEditMode leaves that mode. Cells are reused through the PhotoViewHolder held in
 * each view's tag, and getView rewrites its position on every call.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.gallery.FileUtils;
import com.torrovia.doorbellphone.util.Analytics;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {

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
	private PhotoActionListener listener;

	/**
	 * 底部添加按钮
	 */
	private final int addType = 1;
	/**
	 * 普通item
	 */
	private final int photoType = 2;

	/**
	 * 图片url集合
	 */
	private List<String> imageUrls;

	/**
	 * 是否处于删除图片模式
	 */
	private boolean editMode = false;

	/**
	 * Used both to inflate cells and as the context for analytics events.
	 */
	private Context context;

	/**
	 * 
	 * @param c 上下文 
	 * @param urls 图片url集合
	 */
	public PhotoGridAdapter(Context c, List<String> urls) {
		this.context = c;
		// Kept by reference, so removeData removes entries from the caller's own list.
		this.imageUrls = urls;
	}

	@Override
	public int getCount() {
		// One extra slot for the add cell; an empty list gives a single add cell.
		return imageUrls.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with 3 URLs, positions 0 to 2 are photoType and position 3 is addType.
		if (position == imageUrls.size()) {
			return addType;
		}
		return photoType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false);
			// Created only for a new view; a reused view keeps its first holder, and only the
			// holder's position is updated below.
			holder = new PhotoViewHolder(this, convertView, getItemViewType(position), position);
			convertView.setTag(holder);
			convertView.setOnClickListener(this);
			// Both handlers read the holder back from the tag, so the tag must be set before any
			// touch can arrive.
			convertView.setOnLongClickListener(this);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}

		// The click handlers use this position rather than the one the view was first created for,
		// so it must be refreshed on every bind.
		holder.position = position;
		if (getItemViewType(position) == photoType && position != imageUrls.size()) {
			// The stored entry goes through FileUtils.getImageUrl before loading; onClick applies
			// the same conversion before passing the URL on.
			loadImage(FileUtils.getImageUrl(imageUrls.get(position)), holder.imageView); // 加载图片


			if (editMode) {
				holder.deleteView.setVisibility(View.VISIBLE);
				// The listener captures this call's position and is replaced on each bind, so it
				// always removes the entry the cell currently shows.
				holder.deleteView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						removeData(position);
					}
				});
				// Returns before the line that hides the control, so the delete view stays visible
				// while in edit mode.
				return convertView;
			}

		} else {
			loadImage("drawable://" + R.drawable.ic_add_photo, holder.imageView);
		}
		// Reached for the add cell and for photos outside edit mode; hiding the control here
		// clears it from reused views that were last shown in edit mode.
		holder.deleteView.setVisibility(View.GONE);
		return convertView;

	}

	public void cancleEditMode() {
		editMode = false;
		// The redraw sends every cell through getView again, which hides its delete control.
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		PhotoViewHolder holder = (PhotoViewHolder) v.getTag();
		// Compared with the current size, so the add cell is found even after entries have been
		// removed.
		if (holder.position == imageUrls.size()) {
			onAddPhotoClick();
			return;
		} else {
			// 图片阅览
			if (listener != null) {

				listener.lookPic(FileUtils.getImageUrl(imageUrls.get(holder.position)));
			}
		}

	}

	@Override
	public boolean onLongClick(View v) {
		PhotoViewHolder holder = (PhotoViewHolder) v.getTag();
		if (holder.position != imageUrls.size()) {
			// 非添加按钮
			editMode = true;
			notifyDataSetChanged();
			enterEditMode();
			return true;
		}
		// A long press on the add cell is not consumed and leaves edit mode unchanged.
		return false;
	}

	private void onAddPhotoClick() {
		if (listener != null) {
			// The event is only logged when a listener is set.
			Analytics.onEvent(context, "btn_click_repair_select_photos");
			listener.add();
		}
	}

	private void enterEditMode() {
		if (listener != null) {
			listener.editClearPicMode(true);
		}
	}

	/**
	 * 删除图片回调
	 */
	public void setOnDeleteListener(PhotoActionListener listener) {
		// This one listener also handles viewing, adding and entering edit mode, not only
		// deletion.
		this.listener = listener;
	}

	public void removeData(int position) {
		// Removes by index from the shared list; edit mode stays on, so the remaining cells still
		// show delete controls after the redraw.
		imageUrls.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 显示图片
	 * 
	 * @param url 图片的路径
	 * @param view 显示图片的控件
	 */
	private void loadImage(String url, final ImageView view) {
		// A null or empty URL is swapped for "fail"; if that cannot be loaded, img_load_failed is
		// shown.
		if (TextUtils.isEmpty(url)) {
			url = "fail";
		}
		// 显示图片的设置信息

		if (displayOptions == null) {
			// Built once. EXACTLY_STRETCHED scales the image to the target size, and RGB_565 keeps
			// each bitmap at 2 bytes per pixel.
			displayOptions = new DisplayImageOptions.Builder()
					.cacheOnDisk(true)
					.showImageOnFail(R.drawable.img_load_failed)
					// 配置降级显示的图片
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					// 图像的Scale Type;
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
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				view.setImageBitmap(arg2);

			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
			}
		});

	}

}
