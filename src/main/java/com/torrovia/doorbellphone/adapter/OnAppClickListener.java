/*
 * Receives the position of a tapped app row from AppListAdapter.
 */
package com.torrovia.doorbellphone.adapter;

public interface OnAppClickListener {
    void listener(int position);
}
