/*
 * Holds the name text, room text and SwitchButton that DeviceAdapter finds once for each device
 * row.
 */
package com.garleno.zzwcamera.adapter;

import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

class DeviceAdapterViewHolder extends eventBaseAdapter.BaseViewHolder {
    TextView tvView;
    TextView roomView;
    SwitchButton switch_light;
}
