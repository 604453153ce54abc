/*
 * Finds a row's title and icon views once, at inflation, so CellListAdapter2 can rebind a reused
 * row without new lookups.
 */
package com.torrovia.doorbellphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

class CellViewHolder2 {
    final CellListAdapter2 adapter;
    TextView titleView;
    ImageView iconView;

    public CellViewHolder2(CellListAdapter2 adapter, View view) {
        this.adapter = adapter;
        this.titleView = (TextView) view.findViewById(R.id.group_name);
        this.iconView = (ImageView) view.findViewById(R.id.group_image);
    }
}
