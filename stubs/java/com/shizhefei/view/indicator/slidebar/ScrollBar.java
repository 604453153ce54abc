package com.shizhefei.view.indicator.slidebar;

/** Stand-in for the library's ScrollBar: the bar drawn under the selected tab. */
public interface ScrollBar {
    int getHeight(int tabHeight);

    int getColor();
}
