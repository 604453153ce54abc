/*
 * MenuDialog calls onMenuItemClick for a row tap, passing the row's text and index, and calls
 * onClick2Close after its close view dismisses it.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

public interface MenuClickListener {
    void onMenuItemClick(String title, int position, MenuDialog dialog);

    void onClick2Close();
}
