/*
 * Maps color resource names to the int IDs that Android resource lookups take. The fields hold
 * identifiers, not ARGB colors. Code passes a constant to a resolver such as Context.getColor,
 * Resources.getColor(int, Theme) or Resources.getColorStateList, or to a view or theme API that
 * accepts a color resource ID, and gets the actual color back at run time. There is no behavior or
 * mutable state. Each value must match the compiled resource table packaged with the app: an ID
 * with no entry there makes those resolvers throw Resources.NotFoundException.
 */
package com.garleno.zzwcamear;

/**
 * Every member is a public static final int and the class has no methods, so callers only read
 * constants from it. Because each field is a compile-time constant, javac copies its value into
 * every class that uses it. Editing a value here does nothing for callers that are already
 * compiled until they are rebuilt as well.
 */
public final class R$color
{
  /**
   * Lowest ID in the class. 2131099648 is 0x7F060000 in hex, which in the standard Android
   * 0xPPTTEEEE layout means package byte 0x7F, type byte 0x06 and entry 0. Every later ID here
   * keeps the same upper half 0x7F06 and differs only in the 16-bit entry part.
   */
  public static final int Bback = 2131099648;
  public static final int Bback2_1 = 2131099649;
  public static final int Bback2_2 = 2131099650;
  /**
   * IDs rise in step with the ASCII order of the names. Uppercase letters sort before lowercase
   * ones, so Bback and its two siblings take entries 0 to 2, and this abc_ group starts at
   * 2131099651 (entry 3).
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099651;
  public static final int abc_background_cache_hint_selector_material_light = 2131099652;
  public static final int abc_btn_colored_borderless_text_material = 2131099653;
  public static final int abc_btn_colored_text_material = 2131099654;
  public static final int abc_color_highlight_material = 2131099655;
  /**
   * The _dark and _light variants are separate resources with adjacent IDs, 2131099656 and
   * 2131099657 here. Choosing one for a theme leaves the other untouched, and comparing the two
   * IDs never shows them as equal.
   */
  public static final int abc_hint_foreground_material_dark = 2131099656;
  public static final int abc_hint_foreground_material_light = 2131099657;
  public static final int abc_input_method_navigation_guard = 2131099658;
  public static final int abc_primary_text_disable_only_material_dark = 2131099659;
  public static final int abc_primary_text_disable_only_material_light = 2131099660;
  public static final int abc_primary_text_material_dark = 2131099661;
  public static final int abc_primary_text_material_light = 2131099662;
  /**
   * A name that is a prefix of others sorts first. abc_search_url_text therefore gets 2131099663,
   * and its _normal, _pressed and _selected extensions follow at 2131099664 to 2131099666.
   */
  public static final int abc_search_url_text = 2131099663;
  public static final int abc_search_url_text_normal = 2131099664;
  public static final int abc_search_url_text_pressed = 2131099665;
  public static final int abc_search_url_text_selected = 2131099666;
  public static final int abc_secondary_text_material_dark = 2131099667;
  public static final int abc_secondary_text_material_light = 2131099668;
  public static final int abc_tint_btn_checkable = 2131099669;
  public static final int abc_tint_default = 2131099670;
  public static final int abc_tint_edittext = 2131099671;
  public static final int abc_tint_seek_thumb = 2131099672;
  public static final int abc_tint_spinner = 2131099673;
  public static final int abc_tint_switch_track = 2131099674;
  public static final int accent_material_dark = 2131099675;
  public static final int accent_material_light = 2131099676;
  public static final int activity_bg = 2131099677;
  /**
   * The step from activity_bg (2131099677) to here is 2, not 1, so the IDs do not form a dense
   * sequence over these names. Do not compute one field's ID by adding an offset to another's;
   * always reference the named constant.
   */
  public static final int add_image_bg = 2131099679;
  /**
   * Fields such as aliceblue share their spelling with CSS color keywords, but the stored int is
   * still a resource ID. Passing it straight to a method that expects ARGB, such as
   * View.setBackgroundColor, would paint the ID's bit pattern rather than the intended color, so
   * resolve it first.
   */
  public static final int aliceblue = 2131099680;
  public static final int antiquewhite = 2131099681;
  public static final int aqua = 2131099682;
  public static final int aquamarine = 2131099683;
  public static final int azure = 2131099684;
  public static final int background_floating_material_dark = 2131099685;
  public static final int background_floating_material_light = 2131099686;
  public static final int background_material_dark = 2131099687;
  public static final int background_material_light = 2131099688;
  public static final int beige = 2131099689;
  public static final int bg = 2131099690;
  public static final int bg_color = 2131099691;
  public static final int bg_dashboard = 2131099692;
  public static final int bg_dashboard_dashbao = 2131099693;
  public static final int bg_headler = 2131099694;
  public static final int bg_timeline_header = 2131099695;
  public static final int bg_timeline_travel = 2131099696;
  public static final int bg_timeline_travel_pressed = 2131099697;
  public static final int bisque = 2131099699;
  public static final int black = 2131099700;
  public static final int blanchedalmond = 2131099702;
  public static final int blue = 2131099703;
  public static final int blueviolet = 2131099707;
  public static final int bright_foreground_disabled_material_dark = 2131099708;
  public static final int bright_foreground_disabled_material_light = 2131099709;
  public static final int bright_foreground_inverse_material_dark = 2131099710;
  public static final int bright_foreground_inverse_material_light = 2131099711;
  public static final int bright_foreground_material_dark = 2131099712;
  public static final int bright_foreground_material_light = 2131099713;
  public static final int brown = 2131099714;
  public static final int bt_blue_color = 2131099715;
  /**
   * Keep the field names as spelled. Renaming a field only here breaks every caller compiled
   * against btn_bule_normal. The _normal/_press pair sits at adjacent IDs 2131099716 and
   * 2131099717.
   */
  public static final int btn_bule_normal = 2131099716;
  public static final int btn_bule_press = 2131099717;
  public static final int btn_green_normal = 2131099718;
  public static final int btn_green_press = 2131099719;
  public static final int btn_red_normal = 2131099722;
  public static final int btn_red_press = 2131099723;
  public static final int btn_void = 2131099724;
  public static final int btn_void_press = 2131099725;
  public static final int burlywood = 2131099726;
  public static final int button_green_off = 2131099727;
  public static final int button_green_on = 2131099728;
  public static final int button_material_dark = 2131099729;
  public static final int button_material_light = 2131099730;
  public static final int button_red_on = 2131099731;
  /**
   * The text after c_ is only part of the identifier. The color this ID resolves to comes from the
   * resource table at run time and is not parsed from the field name.
   */
  public static final int c_8c9aa0 = 2131099737;
  public static final int c_d517c5 = 2131099738;
  public static final int cadetblue = 2131099741;
  public static final int car_bg = 2131099742;
  public static final int car_bg2 = 2131099743;
  public static final int card_background = 2131099744;
  public static final int card_shadow = 2131099745;
  public static final int cardview_dark_background = 2131099746;
  public static final int cardview_light_background = 2131099747;
  public static final int cardview_shadow_end_color = 2131099748;
  public static final int cardview_shadow_start_color = 2131099749;
  public static final int chartreuse = 2131099756;
  public static final int chocolate = 2131099757;
  public static final int choose_conect = 2131099758;
  public static final int choose_conect_pressed = 2131099759;
  public static final int color_blue = 2131099763;
  public static final int condi_bg = 2131099794;
  public static final int coral = 2131099795;
  public static final int cornflowerblue = 2131099796;
  public static final int cornsilk = 2131099797;
  public static final int cover_image_bg = 2131099798;
  public static final int crimson = 2131099799;
  public static final int cyan = 2131099800;
  public static final int darkblue = 2131099801;
  public static final int darkcyan = 2131099802;
  public static final int darkgoldenrod = 2131099803;
  /**
   * darkgray (2131099804) and darkgrey (2131099806) are distinct entries. Code that compares IDs
   * for equality treats them as different, even if both resolve to the same color value.
   */
  public static final int darkgray = 2131099804;
  public static final int darkgreen = 2131099805;
  public static final int darkgrey = 2131099806;
  public static final int darkkhaki = 2131099807;
  public static final int darkmagenta = 2131099808;
  public static final int darkolivegreen = 2131099809;
  public static final int darkorange = 2131099810;
  public static final int darkorchid = 2131099811;
  public static final int darkred = 2131099812;
  public static final int darksalmon = 2131099813;
  public static final int darkseagreen = 2131099814;
  public static final int darkslateblue = 2131099815;
  public static final int darkslategray = 2131099816;
  public static final int darkslategrey = 2131099817;
  public static final int darkturquoise = 2131099818;
  public static final int darkviolet = 2131099819;
  public static final int deeppink = 2131099820;
  public static final int deepskyblue = 2131099821;
  public static final int design_bottom_navigation_shadow_color = 2131099822;
  public static final int design_error = 2131099823;
  public static final int design_fab_shadow_end_color = 2131099824;
  public static final int design_fab_shadow_mid_color = 2131099825;
  public static final int design_fab_shadow_start_color = 2131099826;
  public static final int design_fab_stroke_end_inner_color = 2131099827;
  public static final int design_fab_stroke_end_outer_color = 2131099828;
  public static final int design_fab_stroke_top_inner_color = 2131099829;
  public static final int design_fab_stroke_top_outer_color = 2131099830;
  public static final int design_snackbar_background_color = 2131099831;
  public static final int design_tint_password_toggle = 2131099832;
  public static final int dim_foreground_disabled_material_dark = 2131099833;
  public static final int dim_foreground_disabled_material_light = 2131099834;
  public static final int dim_foreground_material_dark = 2131099835;
  public static final int dim_foreground_material_light = 2131099836;
  public static final int dimgray = 2131099837;
  public static final int dimgrey = 2131099838;
  public static final int dodgerblue = 2131099840;
  /**
   * Numeric suffixes follow string order, not numeric order. emui_color_gray_10 (2131099842) comes
   * before emui_color_gray_7 (2131099843), so the size of the suffix says nothing about the size
   * of the ID.
   */
  public static final int emui_color_gray_1 = 2131099841;
  public static final int emui_color_gray_10 = 2131099842;
  public static final int emui_color_gray_7 = 2131099843;
  public static final int error_color_material = 2131099845;
  public static final int f8f8f8 = 2131099846;
  public static final int firebrick = 2131099870;
  public static final int floralwhite = 2131099871;
  public static final int footer_radio = 2131099872;
  public static final int foreground_material_dark = 2131099873;
  public static final int foreground_material_light = 2131099874;
  public static final int forestgreen = 2131099875;
  public static final int fuchsia = 2131099876;
  /**
   * Every ID in this class is positive and far above zero. A 0 passed where one of these constants
   * is expected therefore cannot match any field here, and callers can use 0 to mean no color
   * without colliding with this entry.
   */
  public static final int full_transparent = 2131099877;
  public static final int gainsboro = 2131099878;
  public static final int gear_press = 2131099879;
  public static final int ghostwhite = 2131099880;
  public static final int gold = 2131099881;
  public static final int goldenrod = 2131099882;
  public static final int gray = 2131099883;
  public static final int green = 2131099885;
  public static final int greenyellow = 2131099890;
  public static final int grey = 2131099891;
  public static final int highlighted_text_material_dark = 2131099892;
  public static final int highlighted_text_material_light = 2131099893;
  public static final int honeydew = 2131099898;
  public static final int hotpink = 2131099899;
  public static final int indianred = 2131099901;
  public static final int indigo = 2131099902;
  public static final int item_color = 2131099903;
  public static final int item_maintain_tv = 2131099904;
  public static final int ivory = 2131099905;
  public static final int khaki = 2131099906;
  public static final int ksw_md_back_color = 2131099907;
  public static final int ksw_md_ripple_checked = 2131099908;
  public static final int ksw_md_ripple_normal = 2131099909;
  public static final int ksw_md_solid_checked = 2131099910;
  public static final int ksw_md_solid_checked_disable = 2131099911;
  public static final int ksw_md_solid_disable = 2131099912;
  public static final int ksw_md_solid_normal = 2131099913;
  public static final int ksw_md_solid_shadow = 2131099914;
  public static final int lavender = 2131099915;
  public static final int lavenderblush = 2131099916;
  public static final int lawngreen = 2131099917;
  public static final int lemonchiffon = 2131099919;
  public static final int light_grey = 2131099922;
  public static final int lightblue = 2131099923;
  public static final int lightcoral = 2131099924;
  public static final int lightcyan = 2131099925;
  public static final int lightgoldenrodyellow = 2131099926;
  public static final int lightgray = 2131099927;
  public static final int lightgreen = 2131099928;
  public static final int lightgrey = 2131099929;
  public static final int lightpink = 2131099930;
  public static final int lightsalmon = 2131099931;
  public static final int lightseagreen = 2131099932;
  public static final int lightskyblue = 2131099933;
  public static final int lightslategray = 2131099934;
  public static final int lightslategrey = 2131099935;
  public static final int lightsteelblue = 2131099936;
  public static final int lightyellow = 2131099937;
  public static final int lime = 2131099938;
  public static final int limegreen = 2131099939;
  public static final int line_color = 2131099940;
  public static final int linen = 2131099941;
  public static final int linerlayout_background = 2131099942;
  public static final int login_input = 2131099943;
  public static final int login_press = 2131099944;
  public static final int login_text = 2131099945;
  public static final int login_title = 2131099946;
  public static final int magenta = 2131099947;
  public static final int main_bg = 2131099948;
  public static final int map_footer_text_color = 2131099949;
  public static final int map_top_btn_color = 2131099950;
  public static final int map_top_text_color = 2131099951;
  public static final int maroon = 2131099952;
  public static final int material_blue_grey_800 = 2131099953;
  public static final int material_blue_grey_900 = 2131099954;
  public static final int material_blue_grey_950 = 2131099955;
  public static final int material_deep_teal_200 = 2131099956;
  public static final int material_deep_teal_500 = 2131099957;
  /**
   * The same string ordering applies here. material_grey_50 (2131099960) follows material_grey_300
   * (2131099959) because the character '5' sorts after '3'.
   */
  public static final int material_grey_100 = 2131099958;
  public static final int material_grey_300 = 2131099959;
  public static final int material_grey_50 = 2131099960;
  public static final int material_grey_600 = 2131099961;
  public static final int material_grey_800 = 2131099962;
  public static final int material_grey_850 = 2131099963;
  public static final int material_grey_900 = 2131099964;
  public static final int mediumaquamarine = 2131099965;
  public static final int mediumblue = 2131099966;
  public static final int mediumorchid = 2131099967;
  public static final int mediumpurple = 2131099968;
  public static final int mediumseagreen = 2131099969;
  public static final int mediumslateblue = 2131099970;
  public static final int mediumspringgreen = 2131099971;
  public static final int mediumturquoise = 2131099972;
  public static final int mediumvioletred = 2131099973;
  public static final int midnightblue = 2131099974;
  public static final int mintcream = 2131099975;
  public static final int mistyrose = 2131099976;
  public static final int moccasin = 2131099977;
  public static final int nav_bg = 2131099978;
  public static final int nav_bg_trans = 2131099979;
  public static final int navajowhite = 2131099980;
  public static final int navy = 2131099981;
  public static final int no_color = 2131099982;
  public static final int notOnline = 2131099983;
  public static final int notification_action_color_filter = 2131099984;
  public static final int notification_icon_bg_color = 2131099985;
  public static final int notification_material_background_media_default_color = 2131099986;
  public static final int oldlace = 2131099987;
  public static final int olive = 2131099988;
  public static final int olivedrab = 2131099989;
  public static final int orange = 2131099990;
  public static final int orangered = 2131099991;
  public static final int orchid = 2131099992;
  public static final int os = 2131099993;
  public static final int palegoldenrod = 2131099994;
  public static final int palegreen = 2131099995;
  public static final int paleturquoise = 2131099996;
  public static final int palevioletred = 2131099997;
  public static final int papayawhip = 2131099998;
  public static final int peachpuff = 2131099999;
  public static final int peru = 2131100000;
  public static final int pink = 2131100001;
  public static final int plum = 2131100002;
  public static final int powderblue = 2131100004;
  public static final int primary_dark_material_dark = 2131100005;
  public static final int primary_dark_material_light = 2131100006;
  public static final int primary_material_dark = 2131100007;
  public static final int primary_material_light = 2131100008;
  public static final int primary_text_default_material_dark = 2131100009;
  public static final int primary_text_default_material_light = 2131100010;
  public static final int primary_text_disabled_material_dark = 2131100011;
  public static final int primary_text_disabled_material_light = 2131100012;
  public static final int progress_bar_text = 2131100013;
  public static final int progress_color_text = 2131100014;
  public static final int purple = 2131100015;
  public static final int red = 2131100020;
  public static final int red_normal = 2131100023;
  public static final int red_press = 2131100024;
  public static final int ripple_material_dark = 2131100026;
  public static final int ripple_material_light = 2131100027;
  public static final int rosybrown = 2131100028;
  public static final int royalblue = 2131100029;
  public static final int saddlebrown = 2131100030;
  public static final int salmon = 2131100031;
  public static final int sandybrown = 2131100032;
  /**
   * Mixed-case names keep their case, since Java field names are case-sensitive. seaShell
   * (2131100033) sorts just before seagreen (2131100034) because 'S' (83) is less than 'g' (103)
   * in ASCII.
   */
  public static final int seaShell = 2131100033;
  public static final int seagreen = 2131100034;
  public static final int secondary_text_default_material_dark = 2131100035;
  public static final int secondary_text_default_material_light = 2131100036;
  public static final int secondary_text_disabled_material_dark = 2131100037;
  public static final int secondary_text_disabled_material_light = 2131100038;
  public static final int select_radio_foot = 2131100039;
  public static final int select_week_top_tv_press = 2131100040;
  public static final int setting_item_pressed = 2131100041;
  public static final int setting_pressed = 2131100042;
  public static final int setting_pressed2 = 2131100043;
  public static final int setting_title = 2131100044;
  public static final int sienna = 2131100045;
  public static final int silver = 2131100046;
  public static final int skyblue = 2131100047;
  public static final int slateblue = 2131100048;
  public static final int slategray = 2131100049;
  public static final int slategrey = 2131100050;
  public static final int snow = 2131100052;
  public static final int springgreen = 2131100053;
  public static final int steelblue = 2131100054;
  public static final int switch_thumb_disabled_material_dark = 2131100055;
  public static final int switch_thumb_disabled_material_light = 2131100056;
  public static final int switch_thumb_material_dark = 2131100057;
  public static final int switch_thumb_material_light = 2131100058;
  public static final int switch_thumb_normal_material_dark = 2131100059;
  public static final int switch_thumb_normal_material_light = 2131100060;
  public static final int tab_color = 2131100063;
  public static final int tab_textcolor = 2131100066;
  public static final int tab_textcolor_pressed = 2131100067;
  public static final int tab_top_selector = 2131100068;
  public static final int tab_top_text_1 = 2131100069;
  public static final int tab_top_text_2 = 2131100070;
  public static final int tan = 2131100071;
  public static final int teal = 2131100072;
  public static final int text = 2131100073;
  public static final int text_color = 2131100075;
  public static final int text_color_gray = 2131100076;
  public static final int text_gray = 2131100077;
  public static final int text_press_color = 2131100080;
  public static final int text_timeline = 2131100083;
  public static final int text_timeline_adress = 2131100084;
  public static final int text_timeline_adressword = 2131100085;
  public static final int text_timeline_middle = 2131100086;
  public static final int textview_press = 2131100087;
  public static final int thistle = 2131100088;
  public static final int thumb_text = 2131100089;
  public static final int timeline_air_line = 2131100090;
  public static final int timeline_bike_line = 2131100091;
  public static final int timeline_boat_line = 2131100092;
  public static final int timeline_car_line = 2131100093;
  public static final int timeline_foot_line = 2131100094;
  /**
   * timeline_lin_header falls between timeline_foot_line and timeline_point_line because 'l' sorts
   * between 'f' and 'p'. As a result, the timeline_*_line IDs are not one unbroken run among
   * themselves.
   */
  public static final int timeline_lin_header = 2131100095;
  public static final int timeline_point_line = 2131100096;
  public static final int timeline_train_line = 2131100097;
  public static final int tomato = 2131100099;
  public static final int tooltip_background_dark = 2131100100;
  public static final int tooltip_background_light = 2131100101;
  public static final int turquoise = 2131100104;
  /**
   * The upsdk_ entries are three adjacent IDs, 2131100105 to 2131100107, that share one prefix.
   * The prefix is only text and does not place them in a separate ID range; they share the same
   * 0x7F06 upper half as every other field.
   */
  public static final int upsdk_blue_text_007dff = 2131100105;
  public static final int upsdk_category_button_select_pressed = 2131100106;
  public static final int upsdk_white = 2131100107;
  public static final int vehicle_con_text = 2131100108;
  public static final int vehicle_item_text = 2131100109;
  public static final int vehicle_line = 2131100110;
  public static final int vehicle_top_bg = 2131100111;
  public static final int violet = 2131100113;
  public static final int wheat = 2131100114;
  /**
   * Worked example: white is 2131100115, which is 467 above Bback's 2131099648, giving 0x7F0601D3.
   * The entry part 0x01D3 sits well inside the 16-bit entry field, so the whole class stays under
   * one type byte.
   */
  public static final int white = 2131100115;
  public static final int whitesmoke = 2131100118;
  public static final int wifi_button_off = 2131100119;
  public static final int wifi_button_on = 2131100120;
  public static final int window_background = 2131100121;
  /**
   * Highest value in the class: 2131100122 is 0x7F0601DA, entry 474. Every color ID here lies in
   * 0x7F060000 to 0x7F0601DA, so a check on that span can tell these constants apart from ints
   * whose upper half differs.
   */
  public static final int yellow = 2131100122;
}
