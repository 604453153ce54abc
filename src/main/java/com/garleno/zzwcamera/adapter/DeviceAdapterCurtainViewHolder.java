/*
 * Holds the name text, room text and platform switch that DeviceAdapterCurtain finds once for each
 * curtain row.
 */
package com.garleno.zzwcamera.adapter;

import android.widget.Switch;
import android.widget.TextView;

class DeviceAdapterCurtainViewHolder extends eventBaseAdapter.BaseViewHolder {
    TextView tvView;
    TextView roomView;
    Switch switch_light;
}
