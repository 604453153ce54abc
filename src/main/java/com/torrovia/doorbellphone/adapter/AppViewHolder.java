/*
 * Caches a row's layout, name and icon views, so AppListAdapter looks them up once per inflated
 * row and not on every bind.
 */
package com.torrovia.doorbellphone.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.diywidget.MyRelativeLayout;

class AppViewHolder {
    final AppListAdapter adapter;
    MyRelativeLayout itemLayout = null;
    TextView nameView = null;
    ImageView iconView = null;

    AppViewHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }
}
