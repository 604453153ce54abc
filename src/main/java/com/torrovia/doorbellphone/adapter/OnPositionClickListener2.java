/*
 * Receives the position of a tapped name from SortedContactAdapter.
 */
package com.torrovia.doorbellphone.adapter;

public interface OnPositionClickListener2 {
    void listener(int position);
}
