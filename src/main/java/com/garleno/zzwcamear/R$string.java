/*
 * Maps each string resource of the app to the int ID that Android resource lookups take, so code
 * elsewhere can call Context.getString or TextView.setText with a checked name instead of a raw
 * number. The class holds nothing but public static final int constants: no methods, no mutable
 * state, and no call order to respect. Each field is a compile-time constant, so javac copies its
 * value into every class that reads it, and a changed value here reaches those classes only after
 * they are recompiled too. Each field name matches the resource entry it points to, so renaming
 * one means renaming the other.
 */
package com.garleno.zzwcamear;

/**
 * Final, so no subclass can add or shadow IDs, and nothing here needs an instance because every
 * member is static and read straight from the class. There are 507 fields in all, one per resource
 * entry, and their names must stay valid Java identifiers, which is why snake_case and camelCase
 * names both appear below exactly as the entries spell them.
 */
public final class R$string {
  /**
   * Resource IDs pack three parts as 0xPPTTEEEE: a package byte, a type byte and an entry index.
   * 2131689515 is 0x7F0F002B, so package 0x7F, type 0x0F and entry 0x2B, which is 43. 0x7F000000
   * is 2130706432, and every value in this class lies above it and below Integer.MAX_VALUE
   * (2147483647), so none is zero or negative. Zero is reserved and is never a valid resource ID.
   */
  public static final int abc_action_bar_home_description = 2131689515;
  
  public static final int abc_action_bar_up_description = 2131689516;
  
  public static final int abc_action_menu_overflow_description = 2131689517;
  
  public static final int abc_action_mode_done = 2131689518;
  
  public static final int abc_activity_chooser_view_see_all = 2131689519;
  
  public static final int abc_activitychooserview_choose_application = 2131689520;
  
  public static final int abc_capital_off = 2131689521;
  
  public static final int abc_capital_on = 2131689522;
  
  public static final int abc_font_family_body_1_material = 2131689523;
  
  public static final int abc_font_family_body_2_material = 2131689524;
  
  public static final int abc_font_family_button_material = 2131689525;
  
  public static final int abc_font_family_caption_material = 2131689526;
  
  public static final int abc_font_family_display_1_material = 2131689527;
  
  public static final int abc_font_family_display_2_material = 2131689528;
  
  public static final int abc_font_family_display_3_material = 2131689529;
  
  public static final int abc_font_family_display_4_material = 2131689530;
  
  public static final int abc_font_family_headline_material = 2131689531;
  
  public static final int abc_font_family_menu_material = 2131689532;
  
  public static final int abc_font_family_subhead_material = 2131689533;
  
  public static final int abc_font_family_title_material = 2131689534;
  
  public static final int abc_search_hint = 2131689535;
  
  public static final int abc_searchview_description_clear = 2131689536;
  
  public static final int abc_searchview_description_query = 2131689537;
  
  public static final int abc_searchview_description_search = 2131689538;
  
  public static final int abc_searchview_description_submit = 2131689539;
  
  public static final int abc_searchview_description_voice = 2131689540;
  
  public static final int abc_shareactionprovider_share_with = 2131689541;
  
  public static final int abc_shareactionprovider_share_with_application = 2131689542;
  
  /**
   * The abc_ entries from abc_action_bar_home_description down to here make 29 fields with 29
   * consecutive IDs, 2131689515 through 2131689543, with no number skipped between them.
   */
  public static final int abc_toolbar_collapse_description = 2131689543;
  
  /**
   * The step from 2131689543 to 2131689547 leaves 2131689544 to 2131689546 unused by this class,
   * so the IDs are not dense. Never derive one constant from another by adding an offset: the sum
   * may name a different entry or none at all, and Resources.getString then throws
   * Resources.NotFoundException at run time instead of failing the build.
   */
  public static final int action_settings = 2131689547;
  
  /**
   * add, add_camera, add_device and the names after them are separate entries with separate IDs. A
   * lookup on any of them returns text for the locale and configuration in effect at call time.
   * The text is resolved then and is not stored in this class, so a language change needs no edit
   * here.
   */
  public static final int add = 2131689549;
  
  public static final int add_camera = 2131689550;
  
  public static final int add_device = 2131689551;
  
  public static final int add_fail = 2131689552;
  
  public static final int add_gateway = 2131689553;
  
  public static final int add_ipc = 2131689554;
  
  public static final int add_room = 2131689557;
  
  public static final int add_scene = 2131689558;
  
  public static final int add_shop = 2131689560;
  
  public static final int add_success = 2131689561;
  
  public static final int adding = 2131689563;
  
  public static final int affirm = 2131689564;
  
  public static final int again_learn = 2131689567;
  
  public static final int air = 2131689569;
  
  public static final int air_conditioner = 2131689570;
  
  public static final int alarm_conopenlock_failed = 2131689611;
  
  public static final int alarm_controller = 2131689612;
  
  public static final int alarm_controller_audio_gateway_offline = 2131689613;
  
  public static final int alarm_controller_audio_gateway_online = 2131689614;
  
  public static final int alarm_controller_noaudio_gateway_offline = 2131689615;
  
  public static final int alarm_controller_noaudio_gateway_online = 2131689616;
  
  public static final int alarm_door_locked = 2131689617;
  
  public static final int alarm_door_picked = 2131689618;
  
  public static final int alarm_door_status = 2131689619;
  
  public static final int alarm_duress_openlock = 2131689620;
  
  public static final int alarm_handlebar_open_door = 2131689621;
  
  public static final int alarm_latchbolt_abnormal = 2131689622;
  
  public static final int alarm_leaking = 2131689623;
  
  public static final int alarm_lost = 2131689624;
  
  public static final int alarm_machine_open = 2131689625;
  
  public static final int alarm_prevent_demolition = 2131689627;
  
  public static final int alarm_remote_open_door = 2131689629;
  
  public static final int alarm_rf_open = 2131689630;
  
  public static final int alarm_sensor_remind = 2131689631;
  
  public static final int alarm_switch = 2131689632;
  
  public static final int alarm_type = 2131689633;
  
  public static final int alarm_voice = 2131689634;
  
  public static final int alarm_voice_close = 2131689635;
  
  public static final int alarm_voice_open = 2131689636;
  
  public static final int all_alarm = 2131689645;
  
  public static final int all_update = 2131689654;
  
  public static final int amend_camera_name = 2131689659;
  
  public static final int amend_fail = 2131689660;
  
  public static final int amend_gateway_name = 2131689661;
  
  public static final int amend_named = 2131689664;
  
  public static final int amend_osd_name = 2131689665;
  
  public static final int amend_scene_name = 2131689666;
  
  public static final int amend_sensor_name = 2131689667;
  
  public static final int amend_success = 2131689668;
  
  /**
   * app_name is one more int entry, 2131689670, which is 0x7F0F00C6 (entry 198). Nothing in this
   * class ties it to a manifest label or to any other field; any such link is made by whatever
   * reads the ID.
   */
  public static final int app_name = 2131689670;
  
  public static final int appbar_scrolling_view_behavior = 2131689672;
  
  public static final int auto_levelup = 2131689764;
  
  public static final int banding_camera = 2131689774;
  
  public static final int bottom_hint = 2131689787;
  
  public static final int bottom_sheet_behavior = 2131689788;
  
  public static final int button_ok = 2131689793;
  
  /**
   * The c_buoycircle_ entries run from here to c_buoycircle_update_message_new: 23 fields on 23
   * consecutive IDs, 2131689794 through 2131689816. Their order follows character order of the
   * names, not any order of use, so a new entry with this prefix can shift the numbers of
   * everything after it in a later build.
   */
  public static final int c_buoycircle_abort = 2131689794;
  
  public static final int c_buoycircle_abort_message = 2131689795;
  
  public static final int c_buoycircle_appmarket_name = 2131689796;
  
  public static final int c_buoycircle_auto_hide_notice = 2131689797;
  
  public static final int c_buoycircle_cancel = 2131689798;
  
  public static final int c_buoycircle_check_failure = 2131689799;
  
  public static final int c_buoycircle_checking = 2131689800;
  
  public static final int c_buoycircle_confirm = 2131689801;
  
  public static final int c_buoycircle_download_failure = 2131689802;
  
  public static final int c_buoycircle_download_no_space = 2131689803;
  
  public static final int c_buoycircle_download_retry = 2131689804;
  
  public static final int c_buoycircle_downloading_loading = 2131689805;
  
  public static final int c_buoycircle_floatwindow_click_fail_toast = 2131689806;
  
  public static final int c_buoycircle_hide_guide_btn_cancel = 2131689807;
  
  public static final int c_buoycircle_hide_guide_btn_confirm = 2131689808;
  
  public static final int c_buoycircle_hide_guide_content_nosensor = 2131689809;
  
  public static final int c_buoycircle_hide_guide_content_sensor = 2131689810;
  
  public static final int c_buoycircle_hide_guide_noremind = 2131689811;
  
  public static final int c_buoycircle_hide_guide_title = 2131689812;
  
  public static final int c_buoycircle_install = 2131689813;
  
  public static final int c_buoycircle_no = 2131689814;
  
  public static final int c_buoycircle_retry = 2131689815;
  
  public static final int c_buoycircle_update_message_new = 2131689816;
  
  public static final int camera = 2131689830;
  
  public static final int camera_name = 2131689831;
  
  public static final int camera_talkback = 2131689832;
  
  /**
   * cancel (2131689833) is its own entry, apart from c_buoycircle_cancel, hms_cancel and
   * upsdk_cancel elsewhere in this list. Changing the text behind one of the four leaves the other
   * three as they are, so a wording change meant for every cancel action has to touch each entry a
   * caller uses.
   */
  public static final int cancel = 2131689833;
  
  public static final int character_counter_pattern = 2131689840;
  
  public static final int check_update = 2131689844;
  
  public static final int chifan = 2131689847;
  
  public static final int chuchai = 2131689849;
  
  public static final int click_del = 2131689853;
  
  public static final int click_refresh = 2131689856;
  
  public static final int close = 2131689858;
  
  public static final int closed = 2131689859;
  
  public static final int cloud_no_store_space = 2131689860;
  
  public static final int complete = 2131689904;
  
  public static final int complete_study = 2131689905;
  
  public static final int configuration = 2131689906;
  
  public static final int configuration_fail_retry = 2131689907;
  
  public static final int configuration_timeout = 2131689908;
  
  public static final int configuration_wifi_fail = 2131689909;
  
  /**
   * confirm (2131689910) and affirm (2131689564) higher up are different entries. The type system
   * sees both as plain int, so swapping one for the other, or for an ID of another resource kind,
   * still compiles and shows only as wrong text or an exception at run time.
   */
  public static final int confirm = 2131689910;
  
  public static final int connecting_device = 2131689914;
  
  public static final int connecting_server = 2131689915;
  
  public static final int content_not_none = 2131689917;
  
  public static final int control_panel_alarm = 2131689919;
  
  public static final int create = 2131689924;
  
  public static final int curtain = 2131689925;
  
  public static final int curtain_alarm = 2131689926;
  
  public static final int data_loading = 2131689927;
  
  public static final int defend_fail = 2131689934;
  
  public static final int defend_success = 2131689935;
  
  public static final int del = 2131689936;
  
  public static final int del_camera = 2131689937;
  
  public static final int del_device = 2131689938;
  
  public static final int del_fail = 2131689939;
  
  public static final int del_gateway = 2131689940;
  
  public static final int del_ipc = 2131689941;
  
  public static final int del_learn = 2131689942;
  
  public static final int del_select = 2131689943;
  
  public static final int del_shop = 2131689944;
  
  public static final int del_success = 2131689945;
  
  public static final int deling = 2131689946;
  
  public static final int device_banded = 2131689958;
  
  public static final int device_message = 2131689959;
  
  public static final int device_name = 2131689961;
  
  public static final int device_serial_num = 2131689966;
  
  public static final int device_status = 2131689967;
  
  public static final int device_type = 2131689968;
  
  public static final int device_warm = 2131689969;
  
  public static final int down = 2131689980;
  
  public static final int duress_alarm = 2131689983;
  
  public static final int dvd = 2131689984;
  
  public static final int dvd_infrared_device = 2131689985;
  
  public static final int edit = 2131689986;
  
  public static final int edit_device = 2131689987;
  
  public static final int electric_fan = 2131689988;
  
  public static final int emerfency_alarm = 2131689992;
  
  /**
   * emerfency_alarm just above and emergency_alarm here hold neighbouring IDs, 2131689992 and
   * 2131689993, yet they are two distinct entries. Each caller gets the text of whichever name it
   * references, and removing either one breaks only the callers that use that name.
   */
  public static final int emergency_alarm = 2131689993;
  
  /**
   * error_203 (2131690000) comes before error_21 (2131690001) and takes the lower ID because the
   * names run in character order: after the shared "error_2", '0' sorts before '1'. The digits
   * inside a name carry no numeric meaning for the ID they receive.
   */
  public static final int error_203 = 2131690000;
  
  public static final int error_21 = 2131690001;
  
  public static final int exit_line = 2131690004;
  
  public static final int fail = 2131690009;
  
  public static final int fingerprint_open = 2131690014;
  
  public static final int first_play = 2131690016;
  
  public static final int flash_close = 2131690017;
  
  public static final int flash_open = 2131690018;
  
  public static final int flash_switch = 2131690019;
  
  public static final int gas_alarm = 2131690024;
  
  public static final int gateway = 2131690025;
  
  public static final int gateway_name = 2131690027;
  
  public static final int gateway_unline = 2131690028;
  
  public static final int gateway_upgrad = 2131690029;
  
  public static final int get_camera_fail = 2131690031;
  
  public static final int get_roomlist_fail = 2131690034;
  
  public static final int get_scence_fail = 2131690035;
  
  public static final int get_snapshoot = 2131690036;
  
  public static final int get_snapshoot_save = 2131690037;
  
  public static final int getaway_detail = 2131690039;
  
  public static final int glass_alarm = 2131690042;
  
  public static final int half_hour = 2131690047;
  
  public static final int hardware_exception = 2131690050;
  
  public static final int hava_new_version_upgrade = 2131690052;
  
  public static final int hello_world = 2131690055;
  
  public static final int help_alarm = 2131690056;
  
  public static final int hint = 2131690057;
  
  /**
   * The hms_ entries from here through hms_update_title are 25 fields on 25 consecutive IDs,
   * 2131690059 to 2131690083. Other entries with a different prefix, such as c_buoycircle_ above
   * and upsdk_ below, carry texts under similar names like abort, cancel or retry, but those are
   * separate IDs with separate text.
   */
  public static final int hms_abort = 2131690059;
  
  public static final int hms_abort_message = 2131690060;
  
  public static final int hms_bindfaildlg_message = 2131690061;
  
  public static final int hms_bindfaildlg_title = 2131690062;
  
  public static final int hms_cancel = 2131690063;
  
  public static final int hms_check_failure = 2131690064;
  
  public static final int hms_check_no_update = 2131690065;
  
  public static final int hms_checking = 2131690066;
  
  public static final int hms_confirm = 2131690067;
  
  public static final int hms_download_failure = 2131690068;
  
  public static final int hms_download_no_space = 2131690069;
  
  public static final int hms_download_retry = 2131690070;
  
  public static final int hms_downloading = 2131690071;
  
  public static final int hms_downloading_loading = 2131690072;
  
  public static final int hms_downloading_new = 2131690073;
  
  public static final int hms_game_login_notice = 2131690074;
  
  public static final int hms_gamebox_name = 2131690075;
  
  public static final int hms_install = 2131690076;
  
  public static final int hms_install_message = 2131690077;
  
  public static final int hms_push_channel = 2131690078;
  
  public static final int hms_retry = 2131690079;
  
  public static final int hms_update = 2131690080;
  
  public static final int hms_update_message = 2131690081;
  
  public static final int hms_update_message_new = 2131690082;
  
  public static final int hms_update_title = 2131690083;
  
  public static final int huijia = 2131690087;
  
  public static final int huike = 2131690088;
  
  public static final int in_net_router = 2131690094;
  
  public static final int infrared_alarm = 2131690096;
  
  public static final int infrared_detector = 2131690097;
  
  public static final int infrared_sensor = 2131690098;
  
  public static final int infrared_study = 2131690099;
  
  public static final int init_error = 2131690100;
  
  public static final int input_appliance_name = 2131690101;
  
  public static final int input_call_phone_num = 2131690102;
  
  public static final int input_device_id = 2131690104;
  
  public static final int input_device_name = 2131690105;
  
  public static final int input_full = 2131690107;
  
  public static final int input_light1_name = 2131690109;
  
  public static final int input_light2_name = 2131690110;
  
  public static final int input_light3_name = 2131690111;
  
  public static final int input_message_full = 2131690112;
  
  public static final int input_named = 2131690114;
  
  public static final int input_room_name = 2131690121;
  
  public static final int input_scene_mode_name = 2131690122;
  
  public static final int input_scene_name = 2131690123;
  
  public static final int input_wifipsw = 2131690127;
  
  public static final int insert = 2131690128;
  
  public static final int ipc_check_update = 2131690136;
  
  public static final int ipc_online = 2131690137;
  
  public static final int ipc_outline = 2131690138;
  
  public static final int ipc_update_succeed = 2131690139;
  
  public static final int ipc_upgrade = 2131690140;
  
  public static final int ipc_upgrade_fail = 2131690141;
  
  public static final int is_del_applicance_device = 2131690144;
  
  public static final int is_del_camera = 2131690145;
  
  public static final int is_del_gateway = 2131690146;
  
  public static final int is_del_sensor = 2131690147;
  
  public static final int isopen = 2131690157;
  
  public static final int learn_fail = 2131690162;
  
  /**
   * learn_hint1 to learn_hint4 hold 2131690163 to 2131690166 in a row. Code that wants the nth
   * hint should still pick the field by name, for example from an int array of these four
   * constants, rather than compute learn_hint1 + n - 1, because that adjacency holds only for the
   * current set of entries.
   */
  public static final int learn_hint1 = 2131690163;
  
  public static final int learn_hint2 = 2131690164;
  
  public static final int learn_hint3 = 2131690165;
  
  public static final int learn_hint4 = 2131690166;
  
  public static final int learn_infrared_list = 2131690167;
  
  public static final int learn_order = 2131690168;
  
  public static final int learn_success = 2131690169;
  
  public static final int learning = 2131690170;
  
  public static final int left_bracket = 2131690171;
  
  public static final int level_reversal = 2131690172;
  
  public static final int light = 2131690175;
  
  public static final int lijia = 2131690176;
  
  public static final int linkage_set = 2131690177;
  
  public static final int load_more = 2131690179;
  
  public static final int low_voltage_alarm = 2131690191;
  
  public static final int magnetic_alarm = 2131690193;
  
  public static final int mainframe_alarm = 2131690194;
  
  public static final int manual_add = 2131690197;
  
  public static final int master_add_gateway = 2131690201;
  
  public static final int master_can_addcamera = 2131690202;
  
  public static final int master_can_delcamera = 2131690203;
  
  public static final int master_del_gateway = 2131690204;
  
  public static final int more = 2131690221;
  
  public static final int most_8_scene = 2131690222;
  
  public static final int motion_alarm = 2131690224;
  
  public static final int motion_switch = 2131690225;
  
  public static final int move_alarm = 2131690226;
  
  public static final int move_sense_close = 2131690227;
  
  public static final int move_sense_open = 2131690228;
  
  public static final int msg_camera_framework_bug = 2131690229;
  
  public static final int net_box = 2131690235;
  
  public static final int net_not_use = 2131690238;
  
  public static final int network_anomaly = 2131690239;
  
  public static final int new_ipc_version = 2131690241;
  
  public static final int new_version = 2131690244;
  
  public static final int next = 2131690248;
  
  public static final int no_more_data = 2131690255;
  
  public static final int no_upgrade = 2131690257;
  
  public static final int no_upgrade_package = 2131690258;
  
  public static final int nodevice_pelase_add = 2131690260;
  
  public static final int none_curtain_sensor = 2131690265;
  
  public static final int none_light_sensor = 2131690267;
  
  public static final int none_sensor_pelase_add = 2131690268;
  
  public static final int none_socket_sensor = 2131690269;
  
  public static final int none_update_ipc = 2131690270;
  
  public static final int normal = 2131690271;
  
  public static final int normal_alarm = 2131690272;
  
  public static final int noroom_please_add = 2131690273;
  
  public static final int not_input_content = 2131690275;
  
  public static final int not_know_error = 2131690276;
  
  public static final int not_select_device = 2131690279;
  
  public static final int not_select_item = 2131690280;
  
  /**
   * As compile-time constants, off (2131690293) and on (2131690300) can serve as case labels in a
   * switch over a resource ID. A switch like that compiles the numbers in directly, so it is tied
   * to this exact set of values just as any other reader of these fields is.
   */
  public static final int off = 2131690293;
  
  public static final int off_security = 2131690294;
  
  public static final int off_securityed = 2131690295;
  
  public static final int off_securitying = 2131690296;
  
  public static final int on = 2131690300;
  
  public static final int on_off_security = 2131690301;
  
  public static final int on_security = 2131690302;
  
  public static final int on_securityed = 2131690303;
  
  public static final int on_securitying = 2131690304;
  
  public static final int one_hour = 2131690306;
  
  public static final int one_key_restore = 2131690307;
  
  public static final int one_week = 2131690308;
  
  public static final int online = 2131690309;
  
  public static final int open = 2131690310;
  
  public static final int opened = 2131690342;
  
  public static final int operation_fail = 2131690344;
  
  public static final int operation_success = 2131690346;
  
  public static final int operationing = 2131690347;
  
  public static final int osd = 2131690349;
  
  public static final int osd_name = 2131690350;
  
  public static final int other_user_band = 2131690353;
  
  public static final int pass_open = 2131690354;
  
  public static final int password_toggle_content_description = 2131690355;
  
  public static final int path_password_eye = 2131690356;
  
  public static final int path_password_eye_mask_strike_through = 2131690357;
  
  public static final int path_password_eye_mask_visible = 2131690358;
  
  public static final int path_password_strike_through = 2131690359;
  
  /**
   * pattern and pattern1 through pattern6 take seven consecutive IDs, 2131690360 to 2131690366.
   * Here the ID order happens to match the digit order in the names, but only because no other
   * entry sorts between them; a code path that loops over them should hold its own array of the
   * seven constants.
   */
  public static final int pattern = 2131690360;
  
  public static final int pattern1 = 2131690361;
  
  public static final int pattern2 = 2131690362;
  
  public static final int pattern3 = 2131690363;
  
  public static final int pattern4 = 2131690364;
  
  public static final int pattern5 = 2131690365;
  
  public static final int pattern6 = 2131690366;
  
  public static final int pelase_select_icon = 2131690367;
  
  public static final int placeHolder = 2131690372;
  
  public static final int play = 2131690373;
  
  public static final int playing = 2131690374;
  
  public static final int please_add_camera = 2131690375;
  
  public static final int please_add_scence = 2131690376;
  
  /**
   * please_add_scence (2131690376) and please_add_scene (2131690377) are two entries with their
   * own text. The same holds for scene_control and sence_control further down, whose IDs sit far
   * apart because their names sort apart.
   */
  public static final int please_add_scene = 2131690377;
  
  public static final int please_select = 2131690385;
  
  public static final int plug_payload_decrease = 2131690388;
  
  public static final int plug_payload_grow = 2131690389;
  
  public static final int plug_payload_high = 2131690390;
  
  public static final int plug_voltage_high = 2131690391;
  
  public static final int prevent_alarm = 2131690394;
  
  public static final int printscreen_tolocal = 2131690395;
  
  public static final int projector = 2131690398;
  
  public static final int pull_out = 2131690401;
  
  public static final int pull_refresh = 2131690402;
  
  public static final int qichaung = 2131690404;
  
  public static final int rebroadcast = 2131690410;
  
  public static final int recordder_alarm = 2131690411;
  
  public static final int reject_camera = 2131690413;
  
  public static final int reject_mic = 2131690416;
  
  public static final int reject_storage = 2131690417;
  
  public static final int repeater = 2131690428;
  
  public static final int request_fail = 2131690431;
  
  public static final int request_operation_device = 2131690432;
  
  public static final int request_server = 2131690433;
  
  public static final int request_success = 2131690435;
  
  public static final int requesting = 2131690436;
  
  public static final int restore_fail = 2131690438;
  
  public static final int restore_success = 2131690439;
  
  public static final int reversal = 2131690442;
  
  public static final int reversal_video = 2131690443;
  
  public static final int right_bracket = 2131690444;
  
  public static final int room = 2131690445;
  
  public static final int room_adding = 2131690446;
  
  public static final int room_manage = 2131690447;
  
  public static final int room_mode = 2131690448;
  
  public static final int rotate_video = 2131690449;
  
  public static final int router = 2131690450;
  
  public static final int same_wifi = 2131690451;
  
  public static final int save = 2131690453;
  
  public static final int save_fail = 2131690455;
  
  public static final int save_success = 2131690458;
  
  public static final int scan_and_band = 2131690460;
  
  public static final int scan_failed = 2131690461;
  
  public static final int scan_hint = 2131690462;
  
  public static final int scan_true_camera_num = 2131690463;
  
  public static final int scan_true_sensor_num = 2131690464;
  
  /**
   * scene_control (2131690465) and sence_control (2131690498) differ by 33 because every name
   * sorting between "scene_control" and "sence_control" takes a number in that range. A lookup
   * that uses one where the other was meant returns whatever text that other entry holds, with no
   * error raised.
   */
  public static final int scene_control = 2131690465;
  
  public static final int scene_timing = 2131690466;
  
  public static final int search_menu_title = 2131690468;
  
  public static final int secnce_panel = 2131690469;
  
  public static final int security = 2131690471;
  
  public static final int seekbar_add = 2131690475;
  
  public static final int seekbar_minus = 2131690476;
  
  public static final int select_camera = 2131690478;
  
  public static final int select_con_sensor = 2131690479;
  
  public static final int select_device = 2131690480;
  
  public static final int select_device_type = 2131690481;
  
  public static final int select_pic = 2131690485;
  
  public static final int select_room = 2131690486;
  
  public static final int select_room_add = 2131690487;
  
  public static final int select_room_type = 2131690488;
  
  public static final int select_scence = 2131690489;
  
  public static final int select_type = 2131690491;
  
  public static final int self_upgrade = 2131690495;
  
  public static final int self_upgrade_close = 2131690496;
  
  public static final int self_upgrade_open = 2131690497;
  
  public static final int sence_control = 2131690498;
  
  public static final int sence_mode = 2131690499;
  
  public static final int sensor = 2131690501;
  
  public static final int sensor_offline = 2131690502;
  
  public static final int sensor_online = 2131690503;
  
  public static final int sensor_outline = 2131690504;
  
  public static final int serial_number = 2131690505;
  
  public static final int serial_number_error = 2131690506;
  
  public static final int serson_list = 2131690507;
  
  public static final int set_fail = 2131690513;
  
  public static final int set_linkage_condition = 2131690515;
  
  public static final int set_success = 2131690519;
  
  public static final int set_wifi_hint = 2131690522;
  
  public static final int shelter_alarm = 2131690541;
  
  public static final int show_pic_fail = 2131690544;
  
  public static final int shuijiao = 2131690545;
  
  public static final int smart_camera = 2131690546;
  
  public static final int smoke_alarm = 2131690550;
  
  public static final int snapshoot = 2131690551;
  
  public static final int socket = 2131690552;
  
  public static final int sound = 2131690554;
  
  /**
   * sslPsw at 2131690722 follows sound at 2131690554, a gap of 168 IDs that this class does not
   * use. Its camelCase name is kept as the entry spells it, since the field name and the resource
   * name must match exactly for the link between them to hold.
   */
  public static final int sslPsw = 2131690722;
  
  public static final int start_configuration_wifi = 2131690725;
  
  public static final int start_learn = 2131690727;
  
  public static final int start_set_net = 2131690728;
  
  public static final int status_bar_notification_info_overflow = 2131690730;
  
  public static final int stop = 2131690731;
  
  public static final int stop_send_data = 2131690733;
  
  public static final int stroe_space80 = 2131690734;
  
  public static final int study_sensor_hint = 2131690736;
  
  public static final int study_status = 2131690737;
  
  public static final int success = 2131690738;
  
  public static final int switch_fail = 2131690742;
  
  public static final int switch_success = 2131690745;
  
  public static final int system_message = 2131690748;
  
  public static final int ten_minute = 2131690760;
  
  public static final int three_hour = 2131690761;
  
  public static final int time_filter = 2131690764;
  
  public static final int timezone = 2131690769;
  
  public static final int title_name = 2131690775;
  
  public static final int todag = 2131690776;
  
  public static final int top_hint = 2131690778;
  
  public static final int total_4 = 2131690779;
  
  public static final int tv = 2131690781;
  
  public static final int tv_box = 2131690782;
  
  public static final int tv_infrared_device = 2131690783;
  
  public static final int tv_stb = 2131690784;
  
  public static final int two_week = 2131690788;
  
  public static final int undefend_fail = 2131690792;
  
  public static final int undefend_success = 2131690793;
  
  public static final int unkown_alarm = 2131690795;
  
  public static final int unkown_error = 2131690796;
  
  public static final int unlimited_time = 2131690797;
  
  public static final int unlimited_type = 2131690798;
  
  public static final int up = 2131690799;
  
  public static final int update_wifi_success = 2131690804;
  
  public static final int upgrade_fail = 2131690806;
  
  public static final int upgrade_success = 2131690807;
  
  public static final int upgrading = 2131690808;
  
  /**
   * The upsdk_ entries from here through upsdk_updating are 23 fields on 23 consecutive IDs,
   * 2131690809 to 2131690831. Like the other prefixed runs, they share only a name prefix and
   * neighbouring numbers; each is looked up on its own, and nothing in this class groups them.
   */
  public static final int upsdk_app_dl_installing = 2131690809;
  
  public static final int upsdk_app_download_info_new = 2131690810;
  
  public static final int upsdk_app_size = 2131690811;
  
  public static final int upsdk_app_version = 2131690812;
  
  public static final int upsdk_cancel = 2131690813;
  
  public static final int upsdk_checking_update_prompt = 2131690814;
  
  public static final int upsdk_choice_update = 2131690815;
  
  public static final int upsdk_connect_server_fail_prompt_toast = 2131690816;
  
  public static final int upsdk_detail = 2131690817;
  
  public static final int upsdk_getting_message_fail_prompt_toast = 2131690818;
  
  public static final int upsdk_install = 2131690819;
  
  public static final int upsdk_no_available_network_prompt_toast = 2131690820;
  
  public static final int upsdk_ota_app_name = 2131690821;
  
  public static final int upsdk_ota_cancel = 2131690822;
  
  public static final int upsdk_ota_force_cancel_new = 2131690823;
  
  public static final int upsdk_ota_notify_updatebtn = 2131690824;
  
  public static final int upsdk_ota_title = 2131690825;
  
  public static final int upsdk_storage_utils = 2131690826;
  
  public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131690827;
  
  public static final int upsdk_third_app_dl_install_failed = 2131690828;
  
  public static final int upsdk_third_app_dl_sure_cancel_download = 2131690829;
  
  public static final int upsdk_update_check_no_new_version = 2131690830;
  
  public static final int upsdk_updating = 2131690831;
  
  public static final int user = 2131690832;
  
  public static final int userPsw = 2131690833;
  
  public static final int version = 2131690848;
  
  public static final int vertical_reversal = 2131690850;
  
  public static final int video = 2131690851;
  
  public static final int video_download = 2131690852;
  
  public static final int video_lost_alarm = 2131690853;
  
  public static final int wait_retry = 2131690857;
  
  public static final int warning_alarm = 2131690859;
  
  public static final int wifi_config = 2131690861;
  
  public static final int wifi_config_hint1 = 2131690862;
  
  public static final int wifi_config_hint2 = 2131690863;
  
  public static final int wifi_config_per = 2131690864;
  
  public static final int wifi_set_hint2 = 2131690865;
  
  public static final int xuexi = 2131690869;
  
  public static final int your_noselect_room = 2131690872;
  
  /**
   * yule, the last field, holds 2131690875, which is 0x7F0F057B: entry 1403 under the same package
   * and type bytes as the first field's entry 43. So the 507 fields here spread over 1361 entry
   * slots from 43 to 1403, and every one of them sits under type byte 0x0F.
   */
  public static final int yule = 2131690875;
}
