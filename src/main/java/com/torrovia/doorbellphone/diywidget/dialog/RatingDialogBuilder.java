/*
 * Stores one RatingClickListener; show() hands it to a new RatingDialog and displays it.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;

public class RatingDialogBuilder {
    private Activity activity;
    private RatingClickListener clickListener;

    RatingDialogBuilder(Activity activity) {
        this.activity = activity;
    }


    /**
     * badClickListener, busyClickListener and goodClickListener all assign the same field, so the
     * listener from the last call receives all three button callbacks.
     */
    public RatingDialogBuilder badClickListener(RatingClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public RatingDialogBuilder busyClickListener(RatingClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public RatingDialogBuilder goodClickListener(RatingClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public RatingDialog show() {
        RatingDialog dialog = new RatingDialog(activity);
        dialog.clickListener = clickListener;
        dialog.show();
        return dialog;
    }
}
