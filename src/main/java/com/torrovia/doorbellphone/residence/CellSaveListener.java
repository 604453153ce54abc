/*
 * Callback taking an int size; DbManager holds one in a field.
 */
package com.torrovia.doorbellphone.residence;

public interface CellSaveListener {
    void cellDateNotifySaveSucess(int size);
}
