/*
 * List actions identified by position, plus onAddRoom, which takes no position.
 */
package com.garleno.zzwcamera.iface;

public interface onEventServiceListListerner {
    void onItemClick(int position);

    void onItemDelete(int position);

    void onItemEditTitle(int position);

    void onAddRoom();
}
