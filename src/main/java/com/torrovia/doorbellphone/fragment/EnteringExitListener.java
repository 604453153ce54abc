/*
 * Callback contract a fragment calls for entering and exit clicks and for success or failure
 * outcomes.
 */
package com.torrovia.doorbellphone.fragment;

public interface EnteringExitListener {
    void onEnteringClickListener();
    void onExitClickListener();
    void onSubmintSuccessListener();
    void onEnteringSuccessDelListener();
    void onSubmintFaliListener();
    void onEnteringFailListener();

}
