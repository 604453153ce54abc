/*
 * Holds four text views of one RecordAdapter row and its owning adapter; the views stay null until
 * assigned.
 */
package com.torrovia.doorbellphone.adapter;

import android.widget.TextView;

class RecordViewHolder {
    final RecordAdapter outer;
    TextView titleText = null;
    TextView subtitleText = null;
    TextView detailText = null;
    TextView statusText = null;
    RecordViewHolder( RecordAdapter adapter){
        this.outer = adapter;
    }
}
