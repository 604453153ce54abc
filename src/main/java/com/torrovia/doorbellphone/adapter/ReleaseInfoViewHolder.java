/*
 * Caches the title and time views of one release notice row; ReleaseInfoAdapter keeps it in the
 * row's tag.
 */
package com.torrovia.doorbellphone.adapter;

import android.widget.TextView;

class ReleaseInfoViewHolder {
    final ReleaseInfoAdapter adapter;
    TextView titleView = null;
    TextView timeView = null;

    ReleaseInfoViewHolder(ReleaseInfoAdapter parent){
        this.adapter = parent;
    }
}
