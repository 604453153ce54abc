/*
 * Receives the position of a tapped door name from NameListAdapter.
 */
package com.torrovia.doorbellphone.adapter;

public interface OnNameClickListener {
    void listener(int position);
}
