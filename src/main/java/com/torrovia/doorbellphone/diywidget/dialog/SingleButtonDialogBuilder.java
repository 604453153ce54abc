package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.view.View;

public class SingleButtonDialogBuilder {
    private Activity activity;
    private View.OnClickListener clickListener;

    SingleButtonDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public SingleButtonDialogBuilder onClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Each call creates and shows a new dialog. A null listener leaves the button without an
     * action.
     */
    public SingleButtonDialog show() {
        SingleButtonDialog buttonDialog=new SingleButtonDialog(activity);
        buttonDialog.onClickListener(clickListener);
        buttonDialog.show();
        return buttonDialog;
    }
}
