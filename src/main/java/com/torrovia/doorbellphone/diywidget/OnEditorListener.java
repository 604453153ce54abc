package com.torrovia.doorbellphone.diywidget;

/**
 * Marks a screen whose input fields end their editing through the screen itself.
 */
public interface OnEditorListener {
}
