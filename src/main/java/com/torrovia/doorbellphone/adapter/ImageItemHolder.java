/*
 * Holds one item of a horizontal image list: it keeps the item's image view and forces the item
 * container to a square whose side is the owning adapter's itemLimit.
 */
package com.torrovia.doorbellphone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrovia.doorbellphone.R;

public class ImageItemHolder extends RecyclerView.ViewHolder{
	final HorizontalImageAdapter owner;
	private LinearLayout container;
	ImageView imageView;
	public ImageItemHolder(HorizontalImageAdapter owner, View itemView) {
		super(itemView);
		this.owner = owner;
		container = (LinearLayout) itemView.findViewById(R.id.item_image_container);
		imageView = (ImageView) itemView.findViewById(R.id.item_image);
		// The existing params object is edited in place, so only width and height change and the
		// other inflated layout values stay; the cast needs the container's params to be
		// RecyclerView.LayoutParams.
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
		layoutParams.width = owner.itemLimit;
		layoutParams.height = owner.itemLimit;
	}
	
}
