/*
 * Callback that receives the clicked view's id and an optional result object.
 */
package com.torrovia.doorbellphone.diywidget;

public interface DialogListener
{
    void listener(int viewId,Object object);
}
