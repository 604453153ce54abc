/*
 * Keeps the icon and name views of one room row; it is stored as that row view's tag.
 */
package com.garleno.zzwcamera.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class HorizontalListViewRoomAdapterViewHolder {
    LinearLayout layout;
    ImageView itemImage;
    TextView itemText;
}
