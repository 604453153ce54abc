/*
 * Keeps the icon and title views of one scene row; it is stored as that row view's tag.
 */
package com.garleno.zzwcamera.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HorizontalListViewAdapterViewHolder {
    ImageView mImage;
    TextView mTitle;
}
