/*
 * Holds the room text, name text and switch that DeviceAdapterSocket finds once for each socket
 * row.
 */
package com.garleno.zzwcamera.adapter;

import android.widget.Switch;
import android.widget.TextView;

class DeviceAdapterSocketViewHolder extends eventBaseAdapter.BaseViewHolder {
    TextView viewRoom;
    TextView tvView;
    Switch switch_light;
}
