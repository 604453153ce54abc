/*
 * Item click callback that reports the clicked item's position as an int.
 */
package com.garleno.zzwcamera.iface;

public interface  OnRecyclerViewItemClickListener
{
    void onItemClick(int position);
}
