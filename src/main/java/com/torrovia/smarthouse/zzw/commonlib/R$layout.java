/*
 * Holds integer resource IDs for layouts, ascending with the names in four runs of consecutive
 * values, one per prefix.
 */
package com.torrovia.smarthouse.zzw.commonlib;

public final class R$layout {

    public static final int c_buoycircle_download_progress = 0x7f0b0079;

    public static final int c_buoycircle_hide_guide_dialog = 0x7f0b007a;

    public static final int c_buoycircle_hide_notice = 0x7f0b007b;

    public static final int c_buoycircle_window_small = 0x7f0b007c;

    public static final int hms_download_progress = 0x7f0b00dd;

    public static final int hms_game_top_async_login = 0x7f0b00de;

    /**
     * The six hwpush_ layouts take 0x7f0b00e2 through 0x7f0b00e7; the digits in hwpush_layout2 to
     * hwpush_layout8 are part of the names and do not follow the values.
     */
    public static final int hwpush_buttons_layout = 0x7f0b00e2;

    public static final int hwpush_icons_layout = 0x7f0b00e3;

    public static final int hwpush_layout2 = 0x7f0b00e4;

    public static final int hwpush_layout4 = 0x7f0b00e5;

    public static final int hwpush_layout7 = 0x7f0b00e6;

    public static final int hwpush_layout8 = 0x7f0b00e7;

    public static final int upsdk_app_dl_progress_dialog = 0x7f0b016e;

    public static final int upsdk_ota_update_view = 0x7f0b016f;
}
