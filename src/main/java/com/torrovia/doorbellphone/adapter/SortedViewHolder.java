/*
 * Holds the header, divider and name views of one sorted row, so SortedContactAdapter looks them
 * up only at inflation.
 */
package com.torrovia.doorbellphone.adapter;

import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.diywidget.MyTextView;

class SortedViewHolder {
    final SortedContactAdapter adapter;
    TextView titleView;
    View divider;
    MyTextView nameView;

    SortedViewHolder(SortedContactAdapter adapter) {
        this.adapter = adapter;
    }
}
