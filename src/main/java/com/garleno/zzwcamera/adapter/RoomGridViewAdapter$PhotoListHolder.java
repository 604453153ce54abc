package com.garleno.zzwcamera.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleno.zzwcamear.R;

class PhotoListHolder {
        ImageView iv_icon;
        TextView tvContent;
        TextView tvCheck;

        final RoomGridViewAdapter adapter;

        /**
         * Looks up the three child views once per inflated item_scence_gridview row. The adapter
         * stores the holder as the row tag.
         */
        public PhotoListHolder(RoomGridViewAdapter adapter, View view) {
            this.adapter = adapter;
            tvCheck = (TextView) view.findViewById(R.id.tv_check);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }
