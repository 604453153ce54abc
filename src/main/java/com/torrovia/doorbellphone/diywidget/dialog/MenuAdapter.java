/*
 * Feeds a MenuDialog's ListView straight from the dialog's own menuItems list, so the count and
 * row text match that list whenever the ListView asks.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class MenuAdapter extends BaseAdapter {
    final MenuDialog dialog;

    MenuAdapter(MenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        Log.e("MenuDialog", "getCount: " + dialog.menuItems.size());
        return dialog.menuItems.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("MenuDialog", "getView: " + position);
        MenuItemHolder holder ;
        // A new holder is made only when the ListView has no recycled row. The holder is stored as
        // the row's tag, so a recycled row gets its holder back and only its text is rebound.
        if (convertView == null) {
            holder = new MenuItemHolder(dialog, parent.getContext(), dialog.textAlign);
            holder.itemView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }
        holder.bindText(dialog.menuItems.get(position));
        return holder.itemView;
    }

}
