/*
 * Receives the position of a tapped build name from BuildListAdapter.
 */
package com.torrovia.doorbellphone.adapter;

public interface OnBuildClickListener {
    void listener(int position);
}
