/*
 * Builds the socket section of the scene device list. It adds one inflated child row to a linear
 * container inside a card for each entry in the adapter's socket list. Each row's name and
 * selector are stored at the matching index of two parallel arrays for later binding.
 */
package com.garleno.zzwcamera.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.dw;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garleno.zzwcamear.R;

class ScenceDeviceAddAdapter$sensorSocketViewHolder extends dw {

    final ScenceDeviceAddAdapter adapter;
    LinearLayout socketlinearlayout;
    CardView socketcardView;
    TextView[] sensorname;
    TextView[] sensor_selector;

    ScenceDeviceAddAdapter$sensorSocketViewHolder(ScenceDeviceAddAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        socketcardView = (CardView) itemView.findViewById(R.id.socket_cardview);
        socketlinearlayout = (LinearLayout) itemView.findViewById(R.id.socket_linear);
        // With an empty socket list, both arrays have length zero and no rows are added, which
        // leaves the card's container empty.
        sensorname = new TextView[adapter.listSocketRoomDevice.size()];
        sensor_selector = new TextView[adapter.listSocketRoomDevice.size()];
        for (int i = 0; i < adapter.listSocketRoomDevice.size(); i++) {
            View view = View.inflate(adapter.context, R.layout.scence_sensor_socket_item, null);
            sensorname[i] = (TextView) view.findViewById(R.id.sensor_name);
            sensor_selector[i] = (TextView) view.findViewById(R.id.sensor_selector);
            socketlinearlayout.addView(view);
        }
    }
}
