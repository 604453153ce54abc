/*
 * Collects the content text, button text and click listener for a MessageDialog. show() then
 * builds one for the stored Activity, applies all three in one chain, shows it and returns it.
 * Each setter returns the builder so calls chain, and any value never set reaches the dialog as
 * null.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.view.View;

public class ButtonDialogBuilder
{
    private CharSequence btnText;
    private View.OnClickListener clickListener;
    private CharSequence content;
    private Activity mac;

    /**
     * Package-private, so code outside this package cannot create the builder directly.
     */
    ButtonDialogBuilder(Activity paramActivity)
    {
        this.mac = paramActivity;
    }

    public ButtonDialogBuilder onClickListener(View.OnClickListener paramOnClickListener)
    {
        this.clickListener = paramOnClickListener;
        return this;
    }

    public ButtonDialogBuilder setBtnText(CharSequence paramCharSequence)
    {
        this.btnText = paramCharSequence;
        return this;
    }

    public ButtonDialogBuilder setContent(CharSequence paramCharSequence)
    {
        this.content = paramCharSequence;
        return this;
    }

    public MessageDialog show()
    {
        MessageDialog localMessageDialog = new MessageDialog(this.mac);
        localMessageDialog.setContent(this.content).setBtnText(this.btnText).onClickListener(this.clickListener);
        localMessageDialog.show();

        return localMessageDialog;
    }
}
