/*
 * Receives a wheel item's index and text while the wheel scrolls and again when a selection
 * settles.
 */
package com.torrovia.doorbellphone.diywidget;

/**
 * 滚轮，选择接口，当选择子view发生改变，式触发
 */
public interface WheelSelectListener {

    void endSelect(int index, String text);

    void selecting(int index, String text);
}
