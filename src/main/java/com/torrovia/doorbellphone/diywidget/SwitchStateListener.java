/*
 * Callback that receives a switch's new boolean state when it changes.
 */
package com.torrovia.doorbellphone.diywidget;

public interface SwitchStateListener
{
    public void onSwitchStateChange(boolean state);
}
