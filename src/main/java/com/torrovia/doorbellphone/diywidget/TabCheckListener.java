/*
 * Callback that receives the index of the tab just selected in a TabBar.
 */
package com.torrovia.doorbellphone.diywidget;

public interface TabCheckListener
{
    public void onTabChecked(int index);
}
