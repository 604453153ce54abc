/*
 * Holds integer resource IDs for drawables in two prefixed groups; within each group the values
 * run without a break and rise with the names.
 */
package com.torrovia.smarthouse.zzw.commonlib;

public final class R$drawable {

    /**
     * The eight c_buoycircle_ values run one apart, from 0x7f080109 to 0x7f080110.
     */
    public static final int c_buoycircle_hide_float_eye_off_gray = 0x7f080109;

    public static final int c_buoycircle_hide_float_top = 0x7f08010a;

    public static final int c_buoycircle_hide_guide = 0x7f08010b;

    public static final int c_buoycircle_hide_shape = 0x7f08010c;

    public static final int c_buoycircle_hide_shape_red = 0x7f08010d;

    public static final int c_buoycircle_icon = 0x7f08010e;

    public static final int c_buoycircle_icon_normal = 0x7f08010f;

    public static final int c_buoycircle_red_dot = 0x7f080110;

    /**
     * The six upsdk_ values run one apart, from 0x7f080376 to 0x7f08037b.
     */
    public static final int upsdk_btn_emphasis_normal_layer = 0x7f080376;

    public static final int upsdk_cancel_bg = 0x7f080377;

    public static final int upsdk_cancel_normal = 0x7f080378;

    public static final int upsdk_cancel_pressed_bg = 0x7f080379;

    public static final int upsdk_third_download_bg = 0x7f08037a;

    public static final int upsdk_update_all_button = 0x7f08037b;
}
