/*
 * Caches the container, checkbox and name text of a HouseListAdapter row, found once when the row
 * is inflated.
 */
package com.torrovia.doorbellphone.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HouseViewHolder {
    final HouseListAdapter adapter;

    RelativeLayout container;
    CheckBox checkBox;
    TextView nameText;

    HouseViewHolder(HouseListAdapter adapter) {
        this.adapter = adapter;
    }
}
