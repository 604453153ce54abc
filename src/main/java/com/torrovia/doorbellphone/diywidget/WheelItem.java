package com.torrovia.doorbellphone.diywidget;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One row of WheelView2: its text and where it is drawn (basePosition + moveOffset, px from the
 * wheel's top; WheelView2.layoutItems sets moveOffset relative to basePosition).
 * The row in the middle slot of the wheel is the selected one.
 */
class WheelItem {
    final WheelView2 wheel;
    int index;
    int moveOffset;
    int basePosition;
    int currentOffset;
    private String itemText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    WheelItem(WheelView2 wheel) {
        this.wheel = wheel;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    void setItemText(String text) {
        itemText = text;
    }

    String getItemText() {
        return itemText;
    }

    /** Places the row at this offset from the wheel's top. */
    void move(int offset) {
        moveOffset = offset;
    }

    private float slotTop() {
        return wheel.itemHeight * (wheel.itemNumber / 2);
    }

    /** The row's top, px from the wheel's top: its place in the list (basePosition) moved by moveOffset. */
    private float top() {
        return basePosition + moveOffset;
    }

    /** Whether the row lies in the middle slot (within half a row). */
    boolean selected() {
        return Math.abs(top() - slotTop()) <= wheel.itemHeight / 2;
    }

    /** Whether the row is (at least partly) inside the wheel, so it can be moved into the slot. */
    boolean couldSelected() {
        return top() + wheel.itemHeight > 0 && top() < wheel.contentHeight;
    }

    /** How far the wheel must scroll (scrollOffset -= this) for this row to sit in the middle slot. */
    float moveToSelected() {
        return slotTop() - top();
    }

    void drawSelf(Canvas canvas, int width) {
        if (itemText == null) {
            return;
        }
        boolean selected = selected();
        float scale = wheel.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize((selected ? wheel.selectedTextSize : wheel.normalTextSize) * scale);
        paint.setColor(selected ? wheel.selectedTextColor : wheel.normalTextColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = top() + wheel.itemHeight / 2 - (fm.ascent + fm.descent) / 2;
        canvas.drawText(itemText, width / 2f, baseline, paint);
    }
}
