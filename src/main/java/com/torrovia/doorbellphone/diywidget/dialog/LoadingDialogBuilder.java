/*
 * Stores a message and a type. show() builds a LoadingDialog with them, sets the message and shows
 * it.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;

public class LoadingDialogBuilder
{
    private Activity activity;
    private CharSequence desc;
    /**
     * Defaults to 0, which LoadingDialog treats like any value other than 1, giving the fullscreen
     * look.
     */
    private  int type;


    LoadingDialogBuilder(Activity paramActivity)
    {
        this.activity = paramActivity;
    }

    public LoadingDialogBuilder loadingDescText(CharSequence paramCharSequence)
    {
        this.desc = paramCharSequence;
        return this;
    }

    public LoadingDialog show()
    {
        LoadingDialog localLoadingDialog = new LoadingDialog(this.activity,type);
        localLoadingDialog.setLoadingDescText(this.desc);
        localLoadingDialog.show();
        return localLoadingDialog;
    }

    public LoadingDialogBuilder type(int type)
    {
        this.type = type;
        return this;
    }
}
