package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

/** Stand-in for the library's ColorBar: a plain bar of one colour and height. */
public class ColorBar implements ScrollBar {
    private final int color;
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        this.color = color;
        this.height = height;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public int getColor() {
        return color;
    }

    /** Width of the bar (0: the tab's width). */
    public void setWidth(int width) {
        this.width = width;
    }
}
