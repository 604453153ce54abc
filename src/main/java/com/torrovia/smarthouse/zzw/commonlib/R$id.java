/*
 * Holds integer resource IDs for views as one ascending sequence that follows the alphabetical
 * order of the names, from action at 0x7f09000d to version_textview at 0x7f090518. All values are
 * distinct, so two names never resolve to the same view ID. As compile-time constants they are
 * inlined into callers, so a changed value reaches only code rebuilt against it.
 */
package com.torrovia.smarthouse.zzw.commonlib;

public final class R$id {

    public static final int action = 0x7f09000d;

    public static final int allsize_textview = 0x7f090033;

    public static final int appsize_textview = 0x7f090037;

    public static final int big_pic = 0x7f090048;

    public static final int cancel_bg = 0x7f0900dd;

    public static final int cancel_imageview = 0x7f0900de;

    public static final int content_layout = 0x7f090103;

    public static final int content_textview = 0x7f090104;

    public static final int divider = 0x7f090124;

    public static final int download_info_progress = 0x7f090125;

    /**
     * The six game_id_buoy_hide_ IDs are consecutive, 0x7f090184 through 0x7f090189.
     */
    public static final int game_id_buoy_hide_guide_checklayout = 0x7f090184;

    public static final int game_id_buoy_hide_guide_gif = 0x7f090185;

    public static final int game_id_buoy_hide_guide_remind = 0x7f090186;

    public static final int game_id_buoy_hide_guide_text = 0x7f090187;

    public static final int game_id_buoy_hide_notice_bg = 0x7f090188;

    public static final int game_id_buoy_hide_notice_view = 0x7f090189;

    public static final int half_hide_small_icon = 0x7f090191;

    /**
     * hms_message_text, hms_progress_bar and hms_progress_text have values of their own, distinct
     * from message_text, progress_bar and progress_text, so looking up one name never finds a view
     * tagged with its twin.
     */
    public static final int hms_message_text = 0x7f090192;

    public static final int hms_progress_bar = 0x7f090193;

    public static final int hms_progress_text = 0x7f090194;

    public static final int icon = 0x7f0901a9;

    /**
     * line1 and line3 hold adjacent values, 0x7f09023b and 0x7f09023c; the digit in each name does
     * not follow its value.
     */
    public static final int line1 = 0x7f09023b;

    public static final int line3 = 0x7f09023c;

    public static final int linear_buttons = 0x7f09023f;

    public static final int linear_icons = 0x7f090240;

    public static final int login_notice_view = 0x7f090282;

    public static final int message_text = 0x7f0902b0;

    public static final int name_layout = 0x7f0902ba;

    public static final int name_textview = 0x7f0902bb;

    public static final int progress_bar = 0x7f0902e6;

    public static final int progress_text = 0x7f0902e9;

    public static final int right_btn = 0x7f090305;

    public static final int scroll_layout = 0x7f09034c;

    public static final int size_layout = 0x7f09036a;

    public static final int small_btn = 0x7f09036c;

    public static final int small_icon = 0x7f09036d;

    public static final int small_window_layout = 0x7f09036e;

    public static final int smallicon = 0x7f09036f;

    public static final int status_bar_latest_event_content = 0x7f090395;

    public static final int text = 0x7f0903b0;

    /**
     * The three third_app_ IDs are consecutive, 0x7f0903bf to 0x7f0903c1.
     */
    public static final int third_app_dl_progress_text = 0x7f0903bf;

    public static final int third_app_dl_progressbar = 0x7f0903c0;

    public static final int third_app_warn_text = 0x7f0903c1;

    public static final int title = 0x7f0903c5;

    public static final int top_notice_bg = 0x7f0903ce;

    public static final int top_notice_text = 0x7f0903cf;

    public static final int version_layout = 0x7f090517;

    public static final int version_textview = 0x7f090518;
}
