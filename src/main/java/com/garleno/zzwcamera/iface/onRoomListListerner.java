/*
 * Room list actions by position: click, delete and edit title.
 */
package com.garleno.zzwcamera.iface;

public interface onRoomListListerner {
    void onItemClick(int position);

    void onItemDelete(int position);

    void onItemEditTitle(int position);
}
