/*
 * Wraps one door row for NameRecyclerAdapter and finds its name view once, at creation, so later
 * binds reuse it.
 */
package com.torrovia.doorbellphone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

class NameRecyclerViewHolder extends RecyclerView.ViewHolder {
    final NameRecyclerAdapter adapter;
    TextView nameView;

    public NameRecyclerViewHolder(NameRecyclerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        nameView = (TextView) itemView.findViewById(R.id.name_text);
    }
}
