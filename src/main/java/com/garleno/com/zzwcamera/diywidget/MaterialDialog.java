/*
 * Collects the title, message, view, buttons and outside-touch flag, and builds and shows an
 * AlertDialog only in show. dismiss acts on the dialog last built. Button listeners are attached
 * after the dialog is shown, so a tap calls the given listener and the dialog does not close by
 * itself.
 */
package com.garleno.com.zzwcamera.diywidget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * A small dialog with a message or a custom view and two buttons; the button listeners are
 * called as given (they dismiss the dialog themselves).
 */
public class MaterialDialog {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private View view;
    private boolean canceledOnTouchOutside;
    private CharSequence positiveText, negativeText;
    private View.OnClickListener positiveListener, negativeListener;
    private AlertDialog dialog;

    public MaterialDialog(Context context) {
        this.context = context;
    }

    public MaterialDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public MaterialDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public MaterialDialog setView(View view) {
        this.view = view;
        return this;
    }

    /**
     * This does the same as setView and writes the same field, so the later of the two calls wins.
     */
    public MaterialDialog setContentView(View view) {
        return setView(view);
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        // Before show there is no dialog yet, so the flag is kept and show applies it when it
        // builds one.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) builder.setTitle(title);
        if (message != null) builder.setMessage(message);
        if (view != null) builder.setView(view);
        // The builder gets a null listener here only so that it adds the button. The real listener
        // later replaces the button's own click handler, which would otherwise dismiss the dialog.
        if (positiveText != null) builder.setPositiveButton(positiveText, null);
        if (negativeText != null) builder.setNegativeButton(negativeText, null);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        // getButton gives the buttons only after show. A button without text was never added, so
        // it comes back null and is skipped.
        bind(dialog.getButton(AlertDialog.BUTTON_POSITIVE), positiveListener);
        bind(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), negativeListener);
    }

    private static void bind(Button button, View.OnClickListener listener) {
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
