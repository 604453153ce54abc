/*
 * Holds one int constant per layout resource, each an ID that Android code passes to calls such as
 * LayoutInflater.inflate or Activity.setContentView to choose which XML layout to build. The class
 * keeps no state and has no methods. Every field is a static final compile-time constant, so javac
 * copies its value into each class that reads it. Fields appear sorted by name and their values
 * rise in that same order, but not always in steps of one, so an ID can only be taken by name and
 * never worked out from a neighbour.
 */
package com.garleno.zzwcamear;

/**
 * Declared final with only static fields, so callers read values as R$layout.name and never need
 * an instance. Because the values are inlined where they are used, changing a number here leaves
 * already compiled callers holding the old one until they are rebuilt, which would point them at a
 * different layout or at none.
 */
public final class R$layout {
    /**
     * This is the smallest value in the class, 2131427328. The abc_ entries below it rise by
     * exactly one each, so abc_tooltip ends the run at 2131427354, which is 26 more, across 27
     * fields.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_menu_item_layout = 2131427330;
    public static final int abc_action_menu_layout = 2131427331;
    public static final int abc_action_mode_bar = 2131427332;
    public static final int abc_action_mode_close_item_material = 2131427333;
    public static final int abc_activity_chooser_view = 2131427334;
    public static final int abc_activity_chooser_view_list_item = 2131427335;
    public static final int abc_alert_dialog_button_bar_material = 2131427336;
    public static final int abc_alert_dialog_material = 2131427337;
    public static final int abc_alert_dialog_title_material = 2131427338;
    public static final int abc_dialog_title_material = 2131427339;
    public static final int abc_expanded_menu_layout = 2131427340;
    public static final int abc_list_menu_item_checkbox = 2131427341;
    public static final int abc_list_menu_item_icon = 2131427342;
    public static final int abc_list_menu_item_layout = 2131427343;
    public static final int abc_list_menu_item_radio = 2131427344;
    public static final int abc_popup_menu_header_item_layout = 2131427345;
    public static final int abc_popup_menu_item_layout = 2131427346;
    public static final int abc_screen_content_include = 2131427347;
    public static final int abc_screen_simple = 2131427348;
    public static final int abc_screen_simple_overlay_action_mode = 2131427349;
    public static final int abc_screen_toolbar = 2131427350;
    public static final int abc_search_dropdown_item_icons_2line = 2131427351;
    public static final int abc_search_view = 2131427352;
    public static final int abc_select_dialog_material = 2131427353;
    public static final int abc_tooltip = 2131427354;
    /**
     * The one-step run breaks here. abc_tooltip is 2131427354 and this field is 2131427356, so
     * abc_tooltip + 1 = 2131427355 matches no field in this class. The next values, 2131427358 and
     * 2131427360, skip in the same way, so stepping from one ID to the next can land on numbers
     * this class does not declare.
     */
    public static final int activity_add_device = 2131427356;
    public static final int activity_add_ipc_room = 2131427358;
    public static final int activity_add_room = 2131427360;
    public static final int activity_ajbgateway = 2131427361;
    public static final int activity_ajbgateway_info = 2131427362;
    public static final int activity_alarm = 2131427363;
    public static final int activity_appliance_study = 2131427364;
    public static final int activity_appliance_study_control = 2131427365;
    /**
     * The gap widens here. activity_appliance_study_control is 2131427365 and activity_capture is
     * 2131427373, eight apart. Loops or ranges built over these IDs would therefore cover seven
     * values that no name here maps to.
     */
    public static final int activity_capture = 2131427373;
    public static final int activity_control_home_appliance = 2131427379;
    public static final int activity_devices = 2131427386;
    public static final int activity_ipc_cameras = 2131427398;
    public static final int activity_ipc_rooms = 2131427399;
    public static final int activity_linkagtsetting = 2131427401;
    public static final int activity_message = 2131427407;
    public static final int activity_real_time = 2131427420;
    public static final int activity_scenceclock = 2131427422;
    public static final int activity_scene_edit = 2131427423;
    public static final int activity_scenemodelandcontrol = 2131427424;
    public static final int activity_sensor_panel = 2131427428;
    public static final int activity_sensors = 2131427429;
    public static final int activity_study_infrared_add_device = 2131427434;
    public static final int activity_study_infrared_device_list = 2131427435;
    public static final int activity_wifi_config = 2131427443;
    public static final int activity_wifi_config_prompt = 2131427444;
    /**
     * From here c_buoycircle_ (2131427449 to 2131427452) and camera_ (2131427453 to 2131427456)
     * form one unbroken run of eight consecutive values. This holds only inside this stretch and
     * does not carry on into the design_ entries that follow.
     */
    public static final int c_buoycircle_download_progress = 2131427449;
    public static final int c_buoycircle_hide_guide_dialog = 2131427450;
    public static final int c_buoycircle_hide_notice = 2131427451;
    public static final int c_buoycircle_window_small = 2131427452;
    public static final int camera_activity_main = 2131427453;
    public static final int camera_list_fragment = 2131427454;
    public static final int camera_pop_revese = 2131427455;
    public static final int camera_titlebar_no_menu = 2131427456;
    /**
     * The 14 design_ fields run from 2131427459 to 2131427472 with no gap: 2131427472 - 2131427459
     * = 13, plus one, matches the count of fields.
     */
    public static final int design_bottom_navigation_item = 2131427459;
    public static final int design_bottom_sheet_dialog = 2131427460;
    public static final int design_layout_snackbar = 2131427461;
    public static final int design_layout_snackbar_include = 2131427462;
    public static final int design_layout_tab_icon = 2131427463;
    public static final int design_layout_tab_text = 2131427464;
    public static final int design_menu_item_action_area = 2131427465;
    public static final int design_navigation_item = 2131427466;
    public static final int design_navigation_item_header = 2131427467;
    public static final int design_navigation_item_separator = 2131427468;
    public static final int design_navigation_item_subheader = 2131427469;
    public static final int design_navigation_menu = 2131427470;
    public static final int design_navigation_menu_item = 2131427471;
    public static final int design_text_input_password_icon = 2131427472;
    /**
     * dialog_list at 2131427479 sits seven above design_text_input_password_icon (2131427472). The
     * event_ trio that follows starts ten further on, at 2131427489.
     */
    public static final int dialog_list = 2131427479;
    public static final int event_fragment = 2131427489;
    public static final int event_fragment_listview_alarm = 2131427490;
    public static final int event_fragment_listview_item = 2131427491;
    /**
     * The fragment_appliance_ entries (2131427497 to 2131427503) are consecutive. The fragment_
     * fields after them skip values again, for example 2131427503 to 2131427511 and 2131427525 to
     * 2131427534.
     */
    public static final int fragment_addscene = 2131427496;
    public static final int fragment_appliance_airconditioning = 2131427497;
    public static final int fragment_appliance_amplifier = 2131427498;
    public static final int fragment_appliance_baseview = 2131427499;
    public static final int fragment_appliance_dvd = 2131427500;
    public static final int fragment_appliance_netbox = 2131427501;
    public static final int fragment_appliance_projector = 2131427502;
    public static final int fragment_appliance_stb = 2131427503;
    public static final int fragment_dialog = 2131427511;
    public static final int fragment_edit_dialog = 2131427513;
    public static final int fragment_event_top = 2131427515;
    public static final int fragment_message = 2131427524;
    public static final int fragment_message_title = 2131427525;
    public static final int fragment_room = 2131427534;
    public static final int fragment_scence_add_device = 2131427535;
    public static final int fragment_scence_add_device_new = 2131427536;
    public static final int fragment_scene_edit = 2131427537;
    public static final int fragment_scenemodelandcontrl = 2131427538;
    /**
     * From hms_download_progress (2131427549) through hwpush_layout8 (2131427559), eleven fields
     * fill eleven consecutive values, even though their names start with several different
     * prefixes. This shows the ordering follows names, not prefix groups.
     */
    public static final int hms_download_progress = 2131427549;
    public static final int hms_game_top_async_login = 2131427550;
    public static final int home_list_item = 2131427551;
    public static final int horizontal_list_item = 2131427552;
    public static final int house_control = 2131427553;
    public static final int hwpush_buttons_layout = 2131427554;
    public static final int hwpush_icons_layout = 2131427555;
    public static final int hwpush_layout2 = 2131427556;
    public static final int hwpush_layout4 = 2131427557;
    public static final int hwpush_layout7 = 2131427558;
    public static final int hwpush_layout8 = 2131427559;
    public static final int include_tv_no_net = 2131427560;
    public static final int input_fram_dialog = 2131427561;
    /**
     * The item_ fields are the largest group. Their values jump irregularly, for example
     * 2131427565 to 2131427570 and 2131427574 to 2131427579, so the position of a name in this
     * list says nothing reliable about its number.
     */
    public static final int item_add_room = 2131427562;
    public static final int item_air_condition = 2131427564;
    public static final int item_alarm_even = 2131427565;
    public static final int item_device = 2131427570;
    public static final int item_device_curtain = 2131427571;
    public static final int item_device_socket = 2131427572;
    public static final int item_dialog_room = 2131427574;
    public static final int item_event = 2131427579;
    public static final int item_fragmentcamera_switchscene = 2131427584;
    public static final int item_fragmentroom_curtain = 2131427587;
    public static final int item_fragmentroom_room = 2131427588;
    public static final int item_homeappliance_switch = 2131427590;
    public static final int item_ipc_room = 2131427592;
    public static final int item_ipc_room_add = 2131427593;
    public static final int item_linkage_setting = 2131427595;
    public static final int item_pop_bt = 2131427604;
    public static final int item_scence_gridview = 2131427609;
    public static final int item_scence_gridview_add = 2131427610;
    public static final int item_scencedevice_camera = 2131427611;
    public static final int item_scencedevice_curtain = 2131427612;
    public static final int item_scencedevice_homeappliance = 2131427613;
    public static final int item_scencedevice_light = 2131427614;
    public static final int item_scencedevice_socket = 2131427615;
    public static final int item_scencepanle = 2131427616;
    public static final int item_sensor = 2131427617;
    public static final int item_studyinfrared_list = 2131427622;
    public static final int item_studyinfrared_type = 2131427623;
    public static final int item_viewpager_device = 2131427624;
    public static final int layout_event_fragment_header = 2131427628;
    public static final int layout_footer = 2131427629;
    public static final int layout_header = 2131427630;
    /**
     * layout_material_dialog is 2131427637, seven past layout_header (2131427630). listview_bottom
     * then sits at 2131427640.
     */
    public static final int layout_material_dialog = 2131427637;
    public static final int listview_bottom = 2131427640;
    /**
     * The 16 notification_ fields take the consecutive values 2131427641 to 2131427656, directly
     * after listview_bottom at 2131427640.
     */
    public static final int notification_action = 2131427641;
    public static final int notification_action_tombstone = 2131427642;
    public static final int notification_content_view = 2131427643;
    public static final int notification_media_action = 2131427644;
    public static final int notification_media_cancel_action = 2131427645;
    public static final int notification_template_big_media = 2131427646;
    public static final int notification_template_big_media_custom = 2131427647;
    public static final int notification_template_big_media_narrow = 2131427648;
    public static final int notification_template_big_media_narrow_custom = 2131427649;
    public static final int notification_template_custom_big = 2131427650;
    public static final int notification_template_icon_group = 2131427651;
    public static final int notification_template_lines_media = 2131427652;
    public static final int notification_template_media = 2131427653;
    public static final int notification_template_media_custom = 2131427654;
    public static final int notification_template_part_chronometer = 2131427655;
    public static final int notification_template_part_time = 2131427656;
    /**
     * The pop_ values are 2131427659, 2131427660, then 2131427666, 2131427667, 2131427668 and
     * 2131427671. This is another stretch where neighbouring names are not neighbouring numbers.
     */
    public static final int pop_add_ipc_camera = 2131427659;
    public static final int pop_add_ipc_room = 2131427660;
    public static final int pop_choose_ipc = 2131427666;
    public static final int pop_edit_camera_name = 2131427667;
    public static final int pop_edit_scene_name = 2131427668;
    public static final int pop_revese = 2131427671;
    public static final int scence_selecttor_appliancelayout = 2131427673;
    public static final int scence_selecttor_cameralinearlayout = 2131427674;
    public static final int scence_selecttor_curtainlinearlayout = 2131427675;
    public static final int scence_selecttor_lightlinearlayout = 2131427676;
    public static final int scence_selecttor_socketlinearlayout = 2131427677;
    public static final int scence_sensor_curtain_item = 2131427678;
    public static final int scence_sensor_light_item = 2131427679;
    public static final int scence_sensor_socket_item = 2131427680;
    public static final int scence_sensorcurtain_linearlayout = 2131427681;
    public static final int scence_sensorlight_linearlayout = 2131427682;
    public static final int scence_sensorsocket_linearlayout = 2131427683;
    public static final int scenece_camera_item = 2131427684;
    /**
     * select_dialog_ and support_simple_spinner_dropdown_item take 2131427685 to 2131427688 in
     * sequence. tab_top then skips one value, to 2131427690.
     */
    public static final int select_dialog_item_material = 2131427685;
    public static final int select_dialog_multichoice_material = 2131427686;
    public static final int select_dialog_singlechoice_material = 2131427687;
    public static final int support_simple_spinner_dropdown_item = 2131427688;
    public static final int tab_top = 2131427690;
    public static final int tab_top_ev = 2131427691;
    /**
     * upsdk_ot_update_view at 2131427695 is the largest value. The span from 2131427328 to
     * 2131427695 covers 368 numbers, while the class declares 184 fields, exactly half of them.
     */
    public static final int upsdk_app_dl_progress_dialog = 2131427694;
    public static final int upsdk_ota_update_view = 2131427695;
}
