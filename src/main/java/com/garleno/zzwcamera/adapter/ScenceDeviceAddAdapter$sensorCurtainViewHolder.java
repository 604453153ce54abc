/*
 * Builds the curtain section of the scene device list by adding one child row for each entry in
 * the adapter's curtain list. The rows go into a linear container inside a card. The name and
 * selector of row i sit at index i of two parallel arrays, so binding code can fill them by list
 * index.
 */
package com.garleno.zzwcamera.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.dw;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garleno.zzwcamear.R;

class ScenceDeviceAddAdapter$sensorCurtainViewHolder extends dw {
    final ScenceDeviceAddAdapter adapter;
    private LinearLayout curtainlinearLayout;
    CardView curtainCardview;
    TextView[] sensor_selector;
    TextView[] sensorname;

    public ScenceDeviceAddAdapter$sensorCurtainViewHolder(ScenceDeviceAddAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        curtainlinearLayout = (LinearLayout) itemView.findViewById(R.id.curtain_linear);
        curtainCardview = (CardView) itemView.findViewById(R.id.curtain_cardview);
        // Array length is fixed from the list size at construction, so later changes to the
        // curtain list are not reflected in these arrays or rows.
        sensor_selector = new TextView[adapter.listCurtainRoomDevice.size()];
        sensorname = new TextView[adapter.listCurtainRoomDevice.size()];
        for (int i = 0; i < adapter.listCurtainRoomDevice.size(); i++) {
            View view = View.inflate(adapter.context, R.layout.scence_sensor_curtain_item, null);
            sensorname[i] = (TextView) view.findViewById(R.id.sensor_name);
            sensor_selector[i] = (TextView) view.findViewById(R.id.sensor_selector);
            curtainlinearLayout.addView(view);
        }
    }
}
