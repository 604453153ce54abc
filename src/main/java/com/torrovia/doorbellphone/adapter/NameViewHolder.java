/*
 * Holds a door row's name view, so NameListAdapter finds it only once per inflated row.
 */
package com.torrovia.doorbellphone.adapter;

import android.widget.TextView;

class NameViewHolder {
    final NameListAdapter adapter;
    TextView nameView;

    NameViewHolder(NameListAdapter adapter) {
        this.adapter = adapter;
        nameView = null;
    }
}
