package com.garleno.zzwcamera.adapter;

/**
 * item点击事件回调接口
 */
public interface ScenceLinkageAdapter$itemOnClickListener {
    /**
     * position is the adapter position of the row whose selector just turned on.
     */
    void onItemClick(int position);
}
