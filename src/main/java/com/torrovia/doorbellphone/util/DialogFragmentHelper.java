package com.torrovia.doorbellphone.util;

import android.support.v4.app.DialogFragment;

/**
 * Keeps the dialog fragment shown last, so a screen that goes away can close it
 * (cancleDialogFragment).
 */
public class DialogFragmentHelper {
    private static final DialogFragmentHelper INSTANCE = new DialogFragmentHelper();
    private DialogFragment current;

    public static DialogFragmentHelper getInstance() {
        return INSTANCE;
    }

    public void setDialogFragment(DialogFragment fragment) {
        current = fragment;
    }

    public void cancleDialogFragment() {
        if (current != null) {
            if (current.isAdded()) {
                current.dismissAllowingStateLoss();
            }
            current = null;
        }
    }
}
