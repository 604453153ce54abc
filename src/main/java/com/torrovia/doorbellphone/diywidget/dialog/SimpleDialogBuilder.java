/*
 * Keeps the message, button text and click listener. show() creates a SimpleDialog on the stored
 * Activity, applies the three values in one chain, shows it and returns it. Every call to show()
 * makes a new dialog from the same stored values.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.view.View;

public class SimpleDialogBuilder
{
    private Activity activity;
    private CharSequence btnText;
    private View.OnClickListener clickListener;
    private CharSequence content;

    /**
     * Package-private; outside this package the builder is reached through SimpleDialog.with.
     */
    SimpleDialogBuilder(Activity paramActivity)
    {
        this.activity = paramActivity;
    }

    public SimpleDialogBuilder onClickListener(View.OnClickListener paramOnClickListener)
    {
        this.clickListener = paramOnClickListener;
        return this;
    }

    public SimpleDialogBuilder setBtnText(CharSequence paramCharSequence)
    {
        this.btnText = paramCharSequence;
        return this;
    }

    public SimpleDialogBuilder setContent(CharSequence paramCharSequence)
    {
        this.content = paramCharSequence;
        return this;
    }

    public SimpleDialog show()
    {
        SimpleDialog localSimpleDialog = new SimpleDialog(this.activity);
        localSimpleDialog.setContent(this.content).setBtnText(this.btnText).onClickListener(this.clickListener);
        localSimpleDialog.show();
        
        return localSimpleDialog;
    }
}
