/*
 * Keeps the single text view that RoomDialogAdapter fills with a room name.
 */
package com.garleno.zzwcamera.adapter;

import android.widget.TextView;

class RoomDialogAdapterViewHolder extends eventBaseAdapter.BaseViewHolder {
    TextView tvView;
}
