/*
 * Holds integer resource IDs for colors; each is a compile-time constant, so its value is inlined
 * into any code compiled against it.
 */
package com.torrovia.smarthouse.zzw.commonlib;

public final class R$color {

    public static final int emui_color_gray_1 = 0x7f0600c1;

    public static final int emui_color_gray_10 = 0x7f0600c2;

    public static final int emui_color_gray_7 = 0x7f0600c3;

    public static final int upsdk_blue_text_007dff = 0x7f0601c9;

    public static final int upsdk_category_button_select_pressed = 0x7f0601ca;

    public static final int upsdk_white = 0x7f0601cb;
}
