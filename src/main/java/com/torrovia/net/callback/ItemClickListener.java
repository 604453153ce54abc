package com.torrovia.net.callback;

/**
 * Tap on one entry of a list or grid adapter; position is the adapter position.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
