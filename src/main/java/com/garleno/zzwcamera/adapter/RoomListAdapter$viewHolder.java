package com.garleno.zzwcamera.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one item_ipc_room row, stored as its tag for reuse.
 */
class viewHolder {
        TextView   title;
        RelativeLayout rv_item;
        ImageView itemImage;
        ImageButton but_edit;
        ImageButton but_delete;
    }
