/*
 * Holds content text, button text and a click listener. show() builds a new SingleButtonDialog for
 * the stored activity on each call, applies them and displays it.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.view.View;

public class SingleButtonDialogBuilder {
    private Activity activity;
    private View.OnClickListener clickListener;
    private CharSequence content;
    private CharSequence btnText;

    SingleButtonDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public SingleButtonDialogBuilder setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public SingleButtonDialogBuilder setBtnText(CharSequence btnText) {
        this.btnText = btnText;
        return this;
    }

    public SingleButtonDialogBuilder onClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public SingleButtonDialog show() {
        SingleButtonDialog buttonDialog=new SingleButtonDialog(activity);
        // The listener is applied even when unset. A null content or button text is skipped, so
        // the layout's own text stays.
        buttonDialog.onClickListener(clickListener);
        if (content != null) {
            buttonDialog.setContent(content);
        }
        if (btnText != null) {
            buttonDialog.setBtnText(btnText);
        }
        buttonDialog.show();
        return buttonDialog;
    }
}
