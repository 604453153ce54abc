/*
 * Holds the label TextView of one MenuIconAdapter item, which carries both the function's text and
 * its icon drawn above it.
 */
package com.torrovia.doorbellphone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

public class MenuViewHolder extends RecyclerView.ViewHolder {

    final MenuIconAdapter adapter;
    TextView labelText;

    public MenuViewHolder(MenuIconAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.labelText = (TextView) view.findViewById(R.id.item_menu_icon_label);
    }
}
