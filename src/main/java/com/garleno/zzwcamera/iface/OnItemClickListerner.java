/*
 * Click callback that reports only the clicked item's integer position.
 */
package com.garleno.zzwcamera.iface;

public interface OnItemClickListerner {
    void onClick(int position);
}
