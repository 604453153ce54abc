/*
 * Keeps the selector, camera name and container views of one camera row, each found by id once
 * when the holder is built, along with the adapter that made it.
 */
package com.garleno.zzwcamera.adapter;

import android.support.v7.widget.dw;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garleno.zzwcamear.R;

class ScenceDeviceAddAdapter$camearViewHolder extends dw {
    private TextView camera_selector;
    /**
     * Final and set only in the constructor, so the holder always points at the adapter that
     * created it.
     */
    final ScenceDeviceAddAdapter adapter;
    private TextView textView_camera_name;
    private RelativeLayout relativeLayout;

    public ScenceDeviceAddAdapter$camearViewHolder(ScenceDeviceAddAdapter adapter, View convertView) {
        super(convertView);
        this.adapter = adapter;
        camera_selector = (TextView) convertView.findViewById(R.id.camera_selector);
        textView_camera_name = (TextView) convertView.findViewById(R.id.camera_name);
        relativeLayout = (RelativeLayout) convertView.findViewById(R.id.scence_camera_relativelayout);
    }
}
