/*
 * Two tap callbacks, general and camera, each given position, view and bound object.
 */
package com.garleno.zzwcamera.adapter;

import android.view.View;

public interface ScenceDeviceAddAdapter$onRecyclerViewItemClickListener {
    void onItemClick(int position, View view, Object o);
    void onItemCameraClick(int position, View view, Object o);
}
