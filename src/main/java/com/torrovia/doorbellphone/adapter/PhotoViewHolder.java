/*
 * Holds the image and delete views of one grid cell and the position it was last bound to.
 * PhotoGridAdapter rewrites that position on each getView, and its click handlers read it.
 */
package com.torrovia.doorbellphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

/**
 * 图片墙条目的控件
 */
public class PhotoViewHolder {
	int position;
	final PhotoGridAdapter adapter;
	ImageView imageView;
	TextView deleteView;

	public PhotoViewHolder(PhotoGridAdapter adapter, View itemView, int type, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
			// The same two views are looked up for both cell types; the type argument is not
			// stored.
			imageView = (ImageView) itemView.findViewById(R.id.item_grid_image);
			deleteView = (TextView) itemView.findViewById(R.id.cv_delete);

	}

}
