/*
 * Receives a click that is reported by list position.
 */
package com.torrovia.doorbellphone.adapter;

public interface OnPositionClickListener {
    void clickPosition(int pos);
}
