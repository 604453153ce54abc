/*
 * Gathers menu rows, styling, an optional title and a click listener. show() creates a fresh
 * MenuDialog, copies each setting into its package-visible fields, then sizes and displays it.
 * Because each show() builds a new dialog, one builder can show the same menu several times.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuDialogBuilder {
    private Activity activity;
    private List<String> menuDatas = new ArrayList<>();
    private MenuClickListener menuClickListener;
    private int itemBackground;
    private int itemTextColor = Color.BLACK;
    /**
     * -1 means no size was chosen, and MenuItemHolder then keeps the text size from the row
     * layout.
     */
    private int itemTextSize = -1;
    /**
     * Dividers are hidden unless hideDevider(false) is called.
     */
    private boolean hideDivider = true;
    /**
     * show() always copies this value. If it is never set, it keeps the dialog's Gravity.CENTER
     * default.
     */
    private int menuTextAlign = Gravity.CENTER;
    private String title;

    MenuDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the rows even when the given list is empty. The varargs form ignores an empty call
     * and keeps the earlier rows.
     */
    public MenuDialogBuilder datas(List<String> datas) {
        this.menuDatas.clear();
        this.menuDatas.addAll(datas);
        return this;
    }

    public MenuDialogBuilder datas(String... datas) {
        if (datas.length > 0) {
            this.menuDatas.clear();
            this.menuDatas.addAll(Arrays.asList(datas));
        }
        return this;
    }

    public MenuDialogBuilder hideDevider(boolean hideDevider) {
        this.hideDivider = hideDevider;
        return this;
    }

    public MenuDialogBuilder menuClickListener(MenuClickListener clickListener) {
        this.menuClickListener = clickListener;
        return this;
    }

    public MenuDialogBuilder menuTextAlign(int align) {
        this.menuTextAlign = align;
        return this;
    }

    public MenuDialogBuilder setItemBackgroundDrawable(int background) {
        this.itemBackground = background;
        return this;
    }

    public MenuDialogBuilder setItemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
        Log.e("MenuDialog", "setItemTextColor: " + this.itemTextColor + " -- " + itemTextColor);
        return this;
    }

    public MenuDialogBuilder setItemTextSize(int size) {
        this.itemTextSize = size;
        return this;
    }

    public MenuDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MenuDialog show() {
        MenuDialog dialog = new MenuDialog(activity);
        // A null or empty title hides the title view entirely instead of leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            dialog.titleView.setText(title);
            dialog.titleView.setVisibility(View.VISIBLE);
        } else {
            dialog.titleView.setVisibility(View.GONE);
        }
        if (hideDivider) {
            dialog.hideDivider();
        }
        // All settings are copied before notifyDataSetChanged and show(), because row holders read
        // the style fields only when the ListView creates the rows.
        dialog.menuListener = this.menuClickListener;
        dialog.menuItems.clear();
        dialog.menuItems.addAll(menuDatas);
        dialog.itemBackground = itemBackground;
        dialog.itemTextColor = itemTextColor;
        Log.e("MenuDialog", "show: " + dialog.itemTextColor + " -- " + itemTextColor);
        dialog.itemTextSize = itemTextSize;
        dialog.textAlign = this.menuTextAlign;
        // Recomputes the window size from the copied item count before the dialog appears; for
        // example, six rows give the fixed 64 percent height.
        dialog.notifyDataSetChanged();
        dialog.show();
        return dialog;
    }
}
