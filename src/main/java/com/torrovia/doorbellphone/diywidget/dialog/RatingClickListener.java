/*
 * RatingDialog calls one method for each of its good, bad and busy buttons.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

public interface RatingClickListener {
    void onBadItemClick();

    void onBusyItemClick();

    void onGoodItemClick();
}
