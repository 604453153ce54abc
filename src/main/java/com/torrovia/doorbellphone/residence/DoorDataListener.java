/*
 * Callback that saveAllDoors fires with the count of doors passed in.
 */
package com.torrovia.doorbellphone.residence;

public interface DoorDataListener {
    void doorDatanotifySetChanged(int size);
}
