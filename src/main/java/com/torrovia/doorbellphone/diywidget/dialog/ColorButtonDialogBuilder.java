/*
 * Records message, button label, colour and click listener. show() then builds a ColorButtonDialog
 * for the stored Activity and applies them. The colour is passed on only when setColor was called,
 * as tracked by colorSet, so otherwise the layout's colour stays.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.view.View;

public class ColorButtonDialogBuilder
{
    private Activity activity;
    private CharSequence btnText;
    private View.OnClickListener clickListener;
    private CharSequence content;
    /**
     * If setColor is never called, this stays 0 and is not passed on, so the dialog keeps its own
     * text colour. As an ARGB value, 0 has zero alpha.
     */
    private int color;
    /**
     * Needed because every int, including 0, is a valid colour. For example, setColor(0) sets this
     * to true and makes the message fully transparent.
     */
    private boolean colorSet;

    ColorButtonDialogBuilder(Activity paramActivity)
    {
        this.activity = paramActivity;
    }

    public ColorButtonDialogBuilder onClickListener(View.OnClickListener paramOnClickListener)
    {
        this.clickListener = paramOnClickListener;
        return this;
    }

    public ColorButtonDialogBuilder setBtnText(CharSequence paramCharSequence)
    {
        this.btnText = paramCharSequence;
        return this;
    }

    public ColorButtonDialogBuilder setColor(int paramInt)
    {
        this.color = paramInt;
        this.colorSet = true;
        return this;
    }

    public ColorButtonDialogBuilder setContent(CharSequence paramCharSequence)
    {
        this.content = paramCharSequence;
        return this;
    }

    public ColorButtonDialog show()
    {
        ColorButtonDialog localColorButtonDialog = new ColorButtonDialog(this.activity);
        // Null content or button text ends up as empty text on the views.
        localColorButtonDialog.setContent(this.content).setBtnText(this.btnText);
        if (this.colorSet)
            localColorButtonDialog.setColor(this.color);
        // Applied after the optional colour step. A null listener here leaves the button with
        // none.
        localColorButtonDialog.onClickListener(this.clickListener);
        localColorButtonDialog.show();
        
        return localColorButtonDialog;
    }
}
