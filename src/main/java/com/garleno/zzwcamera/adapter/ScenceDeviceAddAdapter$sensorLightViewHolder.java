/*
 * Builds the light section of the scene device list by inflating one child row for each entry in
 * the adapter's light list and appending it to a linear container inside a card. Each row's
 * container, name and selector are kept at the same index in three parallel arrays, so index i
 * always refers to list entry i.
 */
package com.garleno.zzwcamera.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.dw;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garleno.zzwcamear.R;

class ScenceDeviceAddAdapter$sensorLightViewHolder extends dw {
    final ScenceDeviceAddAdapter adapter;
    CardView lightcardView;
    private LinearLayout linearLayout;
    TextView[] sensor_selector;
    private RelativeLayout[] relativeLayout;
    TextView[] sensorname;

    public ScenceDeviceAddAdapter$sensorLightViewHolder(ScenceDeviceAddAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        lightcardView = (CardView) itemView.findViewById(R.id.light_cardview);
        linearLayout = (LinearLayout) itemView.findViewById(R.id.light_linear);
        sensorname = new TextView[adapter.listLightRoomDevice.size()];
        sensor_selector = new TextView[adapter.listLightRoomDevice.size()];
        relativeLayout = new RelativeLayout[adapter.listLightRoomDevice.size()];
        for (int i = 0; i < adapter.listLightRoomDevice.size(); i++) {
            // Inflating with a null root leaves the row detached until addView attaches it, so the
            // rows appear in list order and screen row i matches list index i.
            View view = View.inflate(adapter.context, R.layout.scence_sensor_light_item, null);
            relativeLayout[i] = (RelativeLayout) view.findViewById(R.id.relative);
            sensorname[i] = (TextView) view.findViewById(R.id.sensor_name);
            sensor_selector[i] = (TextView) view.findViewById(R.id.sensor_selector);
            linearLayout.addView(view);
        }
    }
}
