/*
 * Wraps one menu row for IconRecyclerAdapter and looks up its label view once, when the holder is
 * created.
 */
package com.torrovia.doorbellphone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

class IconViewHolder extends RecyclerView.ViewHolder {
    final IconRecyclerAdapter adapter;
    TextView nameView;

    public IconViewHolder(IconRecyclerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        nameView = (TextView) itemView.findViewById(R.id.text_img);
    }
}
