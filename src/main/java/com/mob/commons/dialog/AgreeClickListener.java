/*
 * Handles the accept button. It closes the dialog if it is still showing, then tells the dialog's
 * listener that the user agreed, when a listener is set.
 */
package com.mob.commons.dialog;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {

    final AuthDialog dialog;

    AgreeClickListener(AuthDialog authDialog) {
        this.dialog = authDialog;
    }

    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog.listener != null) {
            dialog.listener.onAgree();
        }
    }
}
