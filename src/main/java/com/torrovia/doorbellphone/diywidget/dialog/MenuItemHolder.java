/*
 * Inflates one menu row and applies the owning MenuDialog's alignment, background, text size and
 * colour once, at construction. bindText only swaps the text, so a recycled row keeps the style it
 * was created with.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

class MenuItemHolder {
    final MenuDialog dialog;
    private TextView textView;
    View itemView;

    MenuItemHolder(MenuDialog dialog, Context context, int textAlign) {
        this.dialog = dialog;
        itemView = LayoutInflater.from(context).inflate(R.layout.diy_adapter_menu_item, null);
        textView = itemView.findViewById(R.id.tv);
        textView.setGravity(textAlign);
        // A background of 0, the builder's default, calls setBackgroundResource(0), which leaves
        // the row without a background.
        textView.setBackgroundResource(dialog.itemBackground);
        if (dialog.itemTextSize != -1) {
            textView.setTextSize(dialog.itemTextSize);
        }
        textView.setTextColor(dialog.itemTextColor);
    }

    void bindText(String text) {
        textView.setText(text);
    }
}
