/*
 * Holds integer resource IDs for strings, the kind passed to calls such as getString to fetch
 * text. Values rise with the alphabetical order of the names across the whole class, from app_name
 * at 0x7f0f00c6 to userPsw at 0x7f0f0551, and no two are equal. As compile-time constants they are
 * inlined into code compiled against them, so changing one here leaves previously compiled callers
 * on the old value.
 */
package com.torrovia.smarthouse.zzw.commonlib;

public final class R$string {

    public static final int app_name = 0x7f0f00c6;

    /**
     * The 23 c_buoycircle_ strings are consecutive: 0x7f0f0158 minus 0x7f0f0142 is 0x16, or 22,
     * and counting both ends gives one ID per constant.
     */
    public static final int c_buoycircle_abort = 0x7f0f0142;

    public static final int c_buoycircle_abort_message = 0x7f0f0143;

    public static final int c_buoycircle_appmarket_name = 0x7f0f0144;

    public static final int c_buoycircle_auto_hide_notice = 0x7f0f0145;

    public static final int c_buoycircle_cancel = 0x7f0f0146;

    public static final int c_buoycircle_check_failure = 0x7f0f0147;

    public static final int c_buoycircle_checking = 0x7f0f0148;

    public static final int c_buoycircle_confirm = 0x7f0f0149;

    public static final int c_buoycircle_download_failure = 0x7f0f014a;

    public static final int c_buoycircle_download_no_space = 0x7f0f014b;

    public static final int c_buoycircle_download_retry = 0x7f0f014c;

    public static final int c_buoycircle_downloading_loading = 0x7f0f014d;

    public static final int c_buoycircle_floatwindow_click_fail_toast = 0x7f0f014e;

    public static final int c_buoycircle_hide_guide_btn_cancel = 0x7f0f014f;

    public static final int c_buoycircle_hide_guide_btn_confirm = 0x7f0f0150;

    public static final int c_buoycircle_hide_guide_content_nosensor = 0x7f0f0151;

    public static final int c_buoycircle_hide_guide_content_sensor = 0x7f0f0152;

    public static final int c_buoycircle_hide_guide_noremind = 0x7f0f0153;

    public static final int c_buoycircle_hide_guide_title = 0x7f0f0154;

    public static final int c_buoycircle_install = 0x7f0f0155;

    public static final int c_buoycircle_no = 0x7f0f0156;

    public static final int c_buoycircle_retry = 0x7f0f0157;

    public static final int c_buoycircle_update_message_new = 0x7f0f0158;

    /**
     * The 25 hms_ strings likewise run without a gap from 0x7f0f024b to 0x7f0f0263, a span of
     * 0x18, or 24, plus one.
     */
    public static final int hms_abort = 0x7f0f024b;

    public static final int hms_abort_message = 0x7f0f024c;

    public static final int hms_bindfaildlg_message = 0x7f0f024d;

    public static final int hms_bindfaildlg_title = 0x7f0f024e;

    public static final int hms_cancel = 0x7f0f024f;

    public static final int hms_check_failure = 0x7f0f0250;

    public static final int hms_check_no_update = 0x7f0f0251;

    public static final int hms_checking = 0x7f0f0252;

    public static final int hms_confirm = 0x7f0f0253;

    public static final int hms_download_failure = 0x7f0f0254;

    public static final int hms_download_no_space = 0x7f0f0255;

    public static final int hms_download_retry = 0x7f0f0256;

    public static final int hms_downloading = 0x7f0f0257;

    public static final int hms_downloading_loading = 0x7f0f0258;

    public static final int hms_downloading_new = 0x7f0f0259;

    public static final int hms_game_login_notice = 0x7f0f025a;

    public static final int hms_gamebox_name = 0x7f0f025b;

    public static final int hms_install = 0x7f0f025c;

    public static final int hms_install_message = 0x7f0f025d;

    public static final int hms_push_channel = 0x7f0f025e;

    public static final int hms_retry = 0x7f0f025f;

    public static final int hms_update = 0x7f0f0260;

    public static final int hms_update_message = 0x7f0f0261;

    public static final int hms_update_message_new = 0x7f0f0262;

    public static final int hms_update_title = 0x7f0f0263;

    /**
     * in_net_router, router and sslPsw stand outside any run, so their values jump from one
     * constant to the next.
     */
    public static final int in_net_router = 0x7f0f026e;

    public static final int router = 0x7f0f03d2;

    public static final int sslPsw = 0x7f0f04e2;

    /**
     * The 23 upsdk_ strings run without a gap from 0x7f0f0539 to 0x7f0f054f.
     */
    public static final int upsdk_app_dl_installing = 0x7f0f0539;

    public static final int upsdk_app_download_info_new = 0x7f0f053a;

    public static final int upsdk_app_size = 0x7f0f053b;

    public static final int upsdk_app_version = 0x7f0f053c;

    public static final int upsdk_cancel = 0x7f0f053d;

    public static final int upsdk_checking_update_prompt = 0x7f0f053e;

    public static final int upsdk_choice_update = 0x7f0f053f;

    public static final int upsdk_connect_server_fail_prompt_toast = 0x7f0f0540;

    public static final int upsdk_detail = 0x7f0f0541;

    public static final int upsdk_getting_message_fail_prompt_toast = 0x7f0f0542;

    public static final int upsdk_install = 0x7f0f0543;

    public static final int upsdk_no_available_network_prompt_toast = 0x7f0f0544;

    public static final int upsdk_ota_app_name = 0x7f0f0545;

    public static final int upsdk_ota_cancel = 0x7f0f0546;

    public static final int upsdk_ota_force_cancel_new = 0x7f0f0547;

    public static final int upsdk_ota_notify_updatebtn = 0x7f0f0548;

    public static final int upsdk_ota_title = 0x7f0f0549;

    public static final int upsdk_storage_utils = 0x7f0f054a;

    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f0f054b;

    public static final int upsdk_third_app_dl_install_failed = 0x7f0f054c;

    public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f0f054d;

    public static final int upsdk_update_check_no_new_version = 0x7f0f054e;

    public static final int upsdk_updating = 0x7f0f054f;

    /**
     * user and userPsw continue straight on from the upsdk_ run, at 0x7f0f0550 and 0x7f0f0551,
     * because upsdk sorts before user; they are the two highest IDs here.
     */
    public static final int user = 0x7f0f0550;

    public static final int userPsw = 0x7f0f0551;
}
