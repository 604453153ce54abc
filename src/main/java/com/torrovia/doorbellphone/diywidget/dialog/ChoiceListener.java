/*
 * Callbacks for ChoiceDialog's two buttons, cancel and delete, called on click.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

public abstract interface ChoiceListener
{
    public abstract void onCancleClick();

    public abstract void onDelClick();
}
