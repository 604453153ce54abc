/*
 * Callback that receives one string when the touched letter changes.
 */
package com.torrovia.doorbellphone.diywidget;

public interface LetterChangeListener
{
    void onTouchingLetterChanged(String s);
}
