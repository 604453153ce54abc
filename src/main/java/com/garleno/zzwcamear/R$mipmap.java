/*
 * Gives each mipmap resource name a fixed int ID, held as public static final int fields in one
 * final class with no methods and no mutable state. Callers read an ID by field name only. Java
 * copies compile-time constants like these into every class that reads them when that class is
 * compiled. So a value changed here reaches a reader only after the reader is recompiled too. The
 * numbers start at 2131558400 and mostly rise by one down the list, but not strictly in listing
 * order, so no code should compute one ID from another by position or offset.
 */
package com.garleno.zzwcamear;

/**
 * The dollar sign is an ordinary identifier character here, so this is a top-level class named
 * R$mipmap and is referenced by exactly that name. Being final and holding only static constants,
 * it is never subclassed or instantiated to reach its values.
 */
public final class R$mipmap {
    /**
     * Base of the sequence: the next entries take 2131558401, 2131558402 and so on, so addcamera,
     * six entries further on, holds 2131558407.
     */
    public static final int add_camera_new = 2131558400;
    public static final int add_ipc_tip02 = 2131558401;
    public static final int add_ipc_tip03 = 2131558402;
    public static final int add_ipc_tip04 = 2131558403;
    public static final int add_room = 2131558404;
    public static final int add_room_new = 2131558405;
    public static final int addcamearab = 2131558406;
    public static final int addcamera = 2131558407;
    public static final int addcamerac = 2131558408;
    public static final int addsensor = 2131558409;
    /**
     * air_condition_big_icon and air_condition_bigicon on the next line are separate constants,
     * 2131558410 and 2131558411. Picking one name over the other selects a different resource ID.
     */
    public static final int air_condition_big_icon = 2131558410;
    public static final int air_condition_bigicon = 2131558411;
    public static final int air_conditioner = 2131558412;
    public static final int air_conditioner_icon = 2131558413;
    public static final int alarm_easyicon = 2131558414;
    public static final int bed_easyicon = 2131558415;
    public static final int bg_play_vedio = 2131558416;
    public static final int bofanga = 2131558417;
    public static final int bofangb = 2131558418;
    public static final int bowl_easyicon = 2131558419;
    public static final int but_add_ipc = 2131558420;
    public static final int but_add_ipc_focus = 2131558421;
    public static final int but_choose_ipc = 2131558422;
    public static final int but_del = 2131558423;
    public static final int but_delete = 2131558424;
    public static final int but_right_edit = 2131558425;
    public static final int but_start = 2131558426;
    public static final int but_start_talk = 2131558427;
    public static final int but_stop = 2131558428;
    public static final int but_stop_talk = 2131558429;
    public static final int but_takc_pic = 2131558430;
    public static final int button_press = 2131558431;
    /**
     * Names ending in _normal and _select sit at neighbouring values, for example 2131558432 and
     * 2131558433 here. That adjacency comes from the listing order alone, so each one must still
     * be read by name.
     */
    public static final int camera_air_model_normal = 2131558432;
    public static final int camera_air_model_select = 2131558433;
    public static final int camera_air_normal = 2131558434;
    public static final int camera_air_select = 2131558435;
    public static final int camera_amplifiler_bigicon = 2131558436;
    public static final int camera_device_close = 2131558437;
    public static final int camera_devices_open = 2131558438;
    public static final int camera_dvd_bigicon = 2131558439;
    public static final int camera_dvd_normal = 2131558440;
    public static final int camera_dvd_select = 2131558441;
    public static final int camera_easyicon = 2131558442;
    public static final int camera_gateway = 2131558443;
    public static final int camera_gateway_info = 2131558444;
    public static final int camera_gateway_restore = 2131558445;
    public static final int camera_gateway_security = 2131558446;
    public static final int camera_gateway_security_repeal = 2131558447;
    public static final int camera_gateway_sensor_device = 2131558448;
    public static final int camera_gateway_update = 2131558449;
    public static final int camera_gateway_voice_close = 2131558450;
    public static final int camera_gateway_voice_open = 2131558451;
    public static final int camera_gateway_wifi = 2131558452;
    public static final int camera_home_appliance = 2131558453;
    public static final int camera_net_stb_normal = 2131558454;
    public static final int camera_net_stb_select = 2131558455;
    public static final int camera_netbox_bigicon = 2131558456;
    public static final int camera_no_pic = 2131558457;
    public static final int camera_one = 2131558458;
    public static final int camera_progress_study = 2131558459;
    public static final int camera_projector_bigicon = 2131558460;
    public static final int camera_projector_normal = 2131558461;
    public static final int camera_projector_select = 2131558462;
    public static final int camera_sound_normal = 2131558463;
    public static final int camera_sound_select = 2131558464;
    public static final int camera_stb_bigicon = 2131558465;
    public static final int camera_study_infrared = 2131558466;
    public static final int camera_switch_normal = 2131558467;
    public static final int camera_switch_study = 2131558468;
    public static final int camera_three = 2131558469;
    public static final int camera_tv_bigicon = 2131558470;
    public static final int camera_tv_normal = 2131558471;
    public static final int camera_tv_select = 2131558472;
    public static final int camera_tv_stb_normal = 2131558473;
    public static final int camera_tv_stb_select = 2131558474;
    public static final int camera_two = 2131558475;
    public static final int cameraonline = 2131558476;
    public static final int cameraunline = 2131558477;
    public static final int cangkua = 2131558478;
    public static final int cangkub = 2131558479;
    public static final int cantinga = 2131558480;
    public static final int cantingb = 2131558481;
    public static final int chazuoa = 2131558482;
    public static final int chazuob = 2131558483;
    public static final int chekua = 2131558484;
    public static final int chekub = 2131558485;
    public static final int chfanbb = 2131558486;
    public static final int chifana = 2131558487;
    public static final int chifanaa = 2131558488;
    public static final int chuanganqib = 2131558489;
    public static final int chuangliana = 2131558490;
    public static final int chuanglianb = 2131558491;
    public static final int chuchaia = 2131558492;
    public static final int chuchaiaa = 2131558493;
    public static final int chuchaibb = 2131558494;
    public static final int chufanga = 2131558495;
    public static final int chufangb = 2131558496;
    public static final int closecurtain = 2131558497;
    public static final int closecurtain_gray = 2131558498;
    public static final int dengpaoa = 2131558499;
    public static final int dengpaob = 2131558500;
    public static final int dvd_icon = 2131558501;
    public static final int empty_device = 2131558502;
    public static final int exit_fullscreen = 2131558503;
    public static final int fanhui = 2131558504;
    public static final int fillet_shadow = 2131558505;
    public static final int flashlight = 2131558506;
    public static final int flashlight_pressed = 2131558507;
    public static final int gengduoa = 2131558508;
    public static final int gengduob = 2131558509;
    public static final int green_leaf = 2131558510;
    public static final int guid = 2131558511;
    public static final int home_easyicon = 2131558512;
    public static final int home_list_aircondition = 2131558513;
    public static final int home_list_dvd = 2131558514;
    public static final int home_list_netbox = 2131558515;
    public static final int home_list_projector = 2131558516;
    public static final int home_list_sound = 2131558517;
    public static final int home_list_stb = 2131558518;
    public static final int home_list_tv = 2131558519;
    public static final int homeappliance_back_big = 2131558520;
    public static final int homeappliance_back_normal = 2131558521;
    public static final int homeappliance_back_select = 2131558522;
    public static final int homeappliance_exit_big = 2131558523;
    public static final int homeappliance_exit_normal = 2131558524;
    public static final int homeappliance_exit_select = 2131558525;
    public static final int homeappliance_fast_forward_big = 2131558526;
    public static final int homeappliance_fast_forward_normal = 2131558527;
    public static final int homeappliance_fast_forward_select = 2131558528;
    public static final int homeappliance_fast_rewind_big = 2131558529;
    public static final int homeappliance_fast_rewind_normal = 2131558530;
    public static final int homeappliance_fast_rewind_select = 2131558531;
    public static final int homeappliance_home_big = 2131558532;
    public static final int homeappliance_home_normal = 2131558533;
    public static final int homeappliance_home_select = 2131558534;
    public static final int homeappliance_last_big = 2131558535;
    public static final int homeappliance_last_normal = 2131558536;
    public static final int homeappliance_last_select = 2131558537;
    public static final int homeappliance_next_big = 2131558538;
    public static final int homeappliance_next_normal = 2131558539;
    public static final int homeappliance_next_select = 2131558540;
    public static final int homeappliance_play_big = 2131558541;
    public static final int homeappliance_play_normal = 2131558542;
    public static final int homeappliance_play_select = 2131558543;
    /**
     * The double underscore is part of the field name and must be written exactly as shown to
     * compile. The same holds for homeappliance_sound_sub__select further down.
     */
    public static final int homeappliance_sound_add__select = 2131558544;
    public static final int homeappliance_sound_add_big = 2131558545;
    public static final int homeappliance_sound_add_normal = 2131558546;
    public static final int homeappliance_sound_off_bigicon = 2131558547;
    public static final int homeappliance_sound_off_normal = 2131558548;
    public static final int homeappliance_sound_off_select = 2131558549;
    public static final int homeappliance_sound_sub__select = 2131558550;
    public static final int homeappliance_sound_sub_big = 2131558551;
    public static final int homeappliance_sound_sub_normal = 2131558552;
    public static final int homeappliance_stop_big = 2131558553;
    public static final int homeappliance_stop_normal = 2131558554;
    public static final int homeappliance_stop_select = 2131558555;
    public static final int homeappliance_suspend_big = 2131558556;
    public static final int homeappliance_suspend_normal = 2131558557;
    public static final int homeappliance_suspend_select = 2131558558;
    /**
     * huijabb, huijiab and huijiabb are three separate constants, 2131558559, 2131558561 and
     * 2131558562, so a one-letter difference in a name selects a different ID.
     */
    public static final int huijabb = 2131558559;
    /**
     * The order breaks here: huijiab holds 2131558561, while huijiaaa on the next line holds the
     * lower 2131558560. The values therefore do not rise in listing order at this point, which is
     * why an ID must never be taken from its neighbour plus one.
     */
    public static final int huijiab = 2131558561;
    public static final int huijiaaa = 2131558560;
    public static final int huijiabb = 2131558562;
    public static final int huikea = 2131558563;
    public static final int huikeb = 2131558564;
    public static final int ic_lanucher_noti = 2131558565;
    /**
     * ic_launcher and ic_launcher96 are distinct IDs, 2131558566 and 2131558567, and
     * ic_lanucher_noti above them is a third, 2131558565. Each is resolved only by its own name.
     */
    public static final int ic_launcher = 2131558566;
    public static final int ic_launcher96 = 2131558567;
    public static final int icon_add = 2131558568;
    public static final int icon_back = 2131558569;
    public static final int icon_bottom_camera_off = 2131558570;
    public static final int icon_bottom_event_off = 2131558571;
    public static final int icon_bottom_event_on = 2131558572;
    public static final int icon_bottom_main_camera = 2131558573;
    public static final int icon_bottom_room_off = 2131558574;
    public static final int icon_bottom_room_on = 2131558575;
    public static final int icon_check_selected = 2131558576;
    public static final int icon_check_unselected = 2131558577;
    public static final int icon_curtain_hover = 2131558578;
    public static final int icon_delete = 2131558579;
    public static final int icon_eating_selected = 2131558580;
    public static final int icon_eating_unselected = 2131558581;
    public static final int icon_edit = 2131558582;
    public static final int icon_go_out_selected = 2131558583;
    public static final int icon_go_out_unselected = 2131558584;
    public static final int icon_home_selected = 2131558585;
    public static final int icon_home_unselected = 2131558586;
    public static final int icon_item_indicator = 2131558587;
    public static final int icon_learning_selected = 2131558588;
    public static final int icon_learning_unselected = 2131558589;
    public static final int icon_led_hover = 2131558590;
    public static final int icon_left_back = 2131558591;
    public static final int icon_light = 2131558592;
    public static final int icon_meeting_selected = 2131558593;
    public static final int icon_meeting_unselected = 2131558594;
    public static final int icon_playing_selected = 2131558595;
    public static final int icon_playing_unselected = 2131558596;
    public static final int icon_right_add = 2131558597;
    public static final int icon_right_setting = 2131558598;
    public static final int icon_sensor_list = 2131558599;
    public static final int icon_sensor_list_normal = 2131558600;
    public static final int icon_sleep_selected = 2131558601;
    public static final int icon_sleep_unselected = 2131558602;
    public static final int icon_tittle_arrow_left = 2131558603;
    public static final int icon_upbed_selected = 2131558604;
    public static final int icon_upbed_unselected = 2131558605;
    public static final int iconfont_clickrefresh = 2131558606;
    public static final int iconfont_mima = 2131558607;
    public static final int iconfont_wifi = 2131558608;
    public static final int img_choose = 2131558609;
    public static final int img_status = 2131558610;
    public static final int ios_thumb = 2131558611;
    public static final int ios_thumb_disable = 2131558612;
    public static final int ipc_pic_wifi = 2131558613;
    public static final int ipc_reverse = 2131558614;
    public static final int ketinga = 2131558615;
    public static final int ketingb = 2131558616;
    public static final int kuaizhaoa = 2131558617;
    public static final int kuaizhaob = 2131558618;
    public static final int left_arrow_easyicon = 2131558619;
    public static final int lijiaa = 2131558620;
    public static final int lijiab = 2131558621;
    public static final int lijiabb = 2131558622;
    /**
     * main_btn_even_check_on, main_btn_event_check_on, main_btn_event_check_off and
     * main_btn_evern_check_off are four distinct constants from 2131558623 to 2131558626. Code
     * that means one of them has to use that exact spelling to get its value.
     */
    public static final int main_btn_even_check_on = 2131558623;
    public static final int main_btn_event_check_off = 2131558624;
    public static final int main_btn_event_check_on = 2131558625;
    public static final int main_btn_evern_check_off = 2131558626;
    public static final int main_btn_sort_check_off = 2131558627;
    public static final int main_btn_sort_check_on = 2131558628;
    public static final int main_scence_bg = 2131558629;
    public static final int net_stb_icon = 2131558630;
    public static final int notice_push_a = 2131558631;
    public static final int open_fullscreen = 2131558632;
    public static final int opencurtain = 2131558633;
    public static final int opencurtain_gray = 2131558634;
    public static final int play_vedio_normal = 2131558635;
    public static final int play_vedio_press = 2131558636;
    public static final int pop_choose_ipc_bg = 2131558637;
    public static final int projector_icon = 2131558638;
    public static final int qichuanga = 2131558639;
    public static final int qichuangaa = 2131558640;
    public static final int qichuangb = 2131558641;
    public static final int qichuangbb = 2131558642;
    public static final int room_bg = 2131558643;
    public static final int room_pic = 2131558644;
    public static final int room_pic2 = 2131558645;
    public static final int sanjiao = 2131558646;
    public static final int sanjiaoxia = 2131558647;
    public static final int sanjiaoyou = 2131558648;
    public static final int sanjiaozuo = 2131558649;
    public static final int scence_panel_close = 2131558650;
    public static final int scence_panel_home = 2131558651;
    public static final int scence_panel_leave = 2131558652;
    public static final int scence_panel_meet = 2131558653;
    public static final int scene_socket = 2131558654;
    public static final int select_arrows_down = 2131558655;
    public static final int select_arrows_right = 2131558656;
    public static final int select_arrows_up = 2131558657;
    public static final int sensor_status_close = 2131558658;
    public static final int sensor_status_open = 2131558659;
    public static final int sensoragenduo = 2131558660;
    public static final int shadow_bg = 2131558661;
    public static final int shexiangtoua = 2131558662;
    public static final int shexiangtoub = 2131558663;
    public static final int shufanga = 2131558664;
    public static final int shufangb = 2131558665;
    public static final int shuijiaoa = 2131558666;
    public static final int shuijiaoaa = 2131558667;
    public static final int shuijiaob = 2131558668;
    public static final int shuijiaobb = 2131558669;
    public static final int sms_easyicon = 2131558670;
    public static final int socket_easyicon = 2131558671;
    public static final int sound_icon = 2131558672;
    public static final int stopcurtain = 2131558673;
    public static final int stopcurtain_gray = 2131558674;
    public static final int sxtc = 2131558675;
    public static final int tianjiaqingjinga = 2131558676;
    public static final int tianjiaqingjingb = 2131558677;
    public static final int tianjiashexiangtoua = 2131558678;
    public static final int tianjiashexiangtouaa = 2131558679;
    public static final int tianjiashexiangtoub = 2131558680;
    public static final int travel_easyicon = 2131558681;
    public static final int tuichua = 2131558682;
    public static final int tuichub = 2131558683;
    public static final int tv_easyicon = 2131558684;
    public static final int tv_icon = 2131558685;
    public static final int tv_stb_icon = 2131558686;
    public static final int viewpager_camera_play = 2131558687;
    public static final int weibufanga = 2131558688;
    public static final int weibufangb = 2131558689;
    public static final int wifi_config_hint = 2131558690;
    public static final int wifi_config_show = 2131558691;
    public static final int wifia = 2131558692;
    public static final int wifib = 2131558693;
    public static final int window_easyicon = 2131558694;
    public static final int woshia = 2131558695;
    public static final int woshib = 2131558696;
    public static final int xuanzhuana = 2131558697;
    public static final int xuanzhuanb = 2131558698;
    public static final int xuexia = 2131558699;
    public static final int xuexiaa = 2131558700;
    public static final int xuexib = 2131558701;
    public static final int xuexibb = 2131558702;
    public static final int yangtaia = 2131558703;
    public static final int yangtaib = 2131558704;
    public static final int youjiantoua = 2131558705;
    public static final int youjiantoub = 2131558706;
    public static final int yulea = 2131558707;
    public static final int yuleaa = 2131558708;
    public static final int yuleb = 2131558709;
    public static final int yulebb = 2131558710;
    public static final int yushia = 2131558711;
    public static final int yushib = 2131558712;
    public static final int yuyina = 2131558713;
    public static final int yuyinb = 2131558714;
    public static final int zanwushebeia = 2131558715;
    public static final int zanwushujua = 2131558716;
    /**
     * Last entry, holding 2131558717, which is 317 above the base value 2131558400.
     */
    public static final int zanwushujub = 2131558717;
}
