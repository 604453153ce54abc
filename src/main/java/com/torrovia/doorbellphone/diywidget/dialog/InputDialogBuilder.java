/*
 * Collects a title, a logo resource and a confirm listener; show() then creates an InputDialog for
 * the stored activity, applies them to its views and displays it.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.view.View;

public class InputDialogBuilder {
    private Activity activity;
    private CharSequence title;
    private View.OnClickListener sureListener;
    private int logo;

    public InputDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public InputDialogBuilder setLogo(int logo) {
        this.logo = logo;
        return this;
    }

    public InputDialogBuilder setOnSureClickListener(View.OnClickListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }

    public InputDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public InputDialog show() {
        InputDialog inputDialog = new InputDialog(activity);
        inputDialog.getTitleView().setText(title);
        // If setLogo was never called the value is 0, and setImageResource(0) leaves the logo view
        // without an image; an unset title likewise shows as empty text.
        inputDialog.getLogoView().setImageResource(logo);
        inputDialog.getSureView().setOnClickListener(sureListener);
        inputDialog.show();
        return inputDialog;
    }
}
