/*
 * Keeps the single text view that RepeaterDialogAdapter fills with a string.
 */
package com.garleno.zzwcamera.adapter;

import android.widget.TextView;

class RepeaterDialogAdapterViewHolder extends eventBaseAdapter.BaseViewHolder {
    TextView tvView;
}
