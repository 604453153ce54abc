/*
 * Holds an Activity and a ChoiceListener. show() creates a ChoiceDialog, sets its listener before
 * showing it and returns it.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;

public class ChoiceDialogBuilder
{
    private Activity act;
    private ChoiceListener listener;

    ChoiceDialogBuilder(Activity act)
    {
        this.act = act;
    }

    /**
     * This one listener also receives the cancel callback.
     */
    public ChoiceDialogBuilder delClickListener(ChoiceListener listener)
    {
        this.listener = listener;
        return this;
    }

    public ChoiceDialog show()
    {
        ChoiceDialog cd = new ChoiceDialog(act);
        cd.listener = this.listener;
        cd.show();
        return cd;
    }
}
