/*
 * Callback for a tapped row, given the row view and its bound index.
 */
package com.torrovia.doorbellphone.adapter;

import android.view.View;

/**
 * 用于点击item
 */
public interface ItemClickListener {
    public void listener(View v, int index);
}
