package com.garleno.zzwlib;

public final class R {
    private R() {}

    public static final class attr {
        public static int background_color = 2130903127;
        public static int background_color_clicked = 2130903128;
        public static int badgeBackgroundColor = 2130903129;
        public static int banner_default_image = 2130903133;
        public static int banner_layout = 2130903134;
        public static int behindOffset = 2130903150;
        public static int behindScrollScale = 2130903151;
        public static int behindWidth = 2130903152;
        public static int bg_color = 2130903159;
        public static int bg_color_clicked = 2130903160;
        public static int bg_color_clicked_wave = 2130903161;
        public static int bg_src = 2130903162;
        public static int buttonColor = 2130903189;
        public static int conner = 2130903275;
        public static int contentView = 2130903295;
        public static int cornerRadius = 2130903304;
        public static int delay_time = 2130903338;
        public static int drawable_id = 2130903365;
        public static int fadeDegree = 2130903414;
        public static int fadeEnabled = 2130903416;
        public static int fineness = 2130903424;
        public static int floatLabelColor = 2130903426;
        public static int framecount = 2130903463;
        public static int gif = 2130903467;
        public static int gifViewStyle = 2130903470;
        public static int headerView = 2130903476;
        public static int image_scale_type = 2130903506;
        public static int indicator_drawable_selected = 2130903509;
        public static int indicator_drawable_unselected = 2130903510;
        public static int indicator_height = 2130903511;
        public static int indicator_margin = 2130903512;
        public static int indicator_width = 2130903513;
        public static int isCyclic = 2130903516;
        public static int isEnable = 2130903517;
        public static int isHeaderParallax = 2130903518;
        public static int isSquare = 2130903522;
        public static int is_auto_play = 2130903523;
        public static int itemNumber = 2130903532;
        public static int lineColor = 2130903729;
        public static int lineHeight = 2130903730;
        public static int lineSpeed = 2130903732;
        public static int maskDarkColor = 2130903753;
        public static int maskLightColor = 2130903754;
        public static int maxVolume = 2130903783;
        public static int middleLine = 2130903787;
        public static int middleLineHeight = 2130903788;
        public static int mode = 2130903799;
        public static int mrl_rippleAlpha = 2130903809;
        public static int mrl_rippleBackground = 2130903810;
        public static int mrl_rippleColor = 2130903811;
        public static int mrl_rippleDelayClick = 2130903812;
        public static int mrl_rippleDimension = 2130903813;
        public static int mrl_rippleDuration = 2130903814;
        public static int mrl_rippleFadeDuration = 2130903815;
        public static int mrl_rippleHover = 2130903816;
        public static int mrl_rippleInAdapter = 2130903817;
        public static int mrl_rippleOverlay = 2130903818;
        public static int mrl_ripplePersistent = 2130903819;
        public static int mrl_rippleRoundedCorners = 2130903820;
        public static int noEmpty = 2130903829;
        public static int normalTextColor = 2130903830;
        public static int normalTextSize = 2130903831;
        public static int outerStrokeWidth = 2130903849;
        public static int paddingTexwithIcon = 2130903859;
        public static int paused = 2130903871;
        public static int progress_reached_bar_height = 2130903906;
        public static int progress_reached_color = 2130903907;
        public static int progress_unreached_bar_height = 2130903908;
        public static int progress_unreached_color = 2130903909;
        public static int radius_shape = 2130903915;
        public static int ratio = 2130903920;
        public static int rb_color = 2130903921;
        public static int rb_duration = 2130903922;
        public static int rb_radius = 2130903923;
        public static int rb_rippleAmount = 2130903924;
        public static int rb_scale = 2130903925;
        public static int rb_strokeWidth = 2130903926;
        public static int rb_type = 2130903927;
        public static int rectInitHeight = 2130903928;
        public static int rectSpace = 2130903929;
        public static int rectWidth = 2130903930;
        public static int scroll_time = 2130903979;
        public static int selectedTextColor = 2130903986;
        public static int selectedTextSize = 2130903987;
        public static int selectorDrawable = 2130903989;
        public static int selectorEnabled = 2130903990;
        public static int sensibility = 2130903994;
        public static int shadowColor = 2130903995;
        public static int shadowDrawable = 2130903996;
        public static int shadowEnabled = 2130903997;
        public static int shadowHeight = 2130903998;
        public static int shadowSpace = 2130903999;
        public static int shadowWidth = 2130904000;
        public static int shadowX = 2130904001;
        public static int shadowY = 2130904002;
        public static int shadow_color = 2130904003;
        public static int tabIconNormal = 2130904069;
        public static int tabIconSelected = 2130904070;
        public static int tabText = 2130904091;
        public static int tabTextSize = 2130904094;
        public static int textColorNormal = 2130904126;
        public static int textColorSelected = 2130904128;
        public static int tintColor = 2130904150;
        public static int title_background = 2130904166;
        public static int title_height = 2130904167;
        public static int title_textcolor = 2130904168;
        public static int title_textsize = 2130904169;
        public static int touchModeAbove = 2130904179;
        public static int touchModeBehind = 2130904180;
        public static int unitHeight = 2130904201;
        public static int viewAbove = 2130904208;
        public static int viewBehind = 2130904210;
        public static int viewMode = 2130904212;
        public static int voiceLine = 2130904215;
        public static int zoomView = 2130904235;

        private attr() {}
    }

    public static final class color {
        public static int activity_bg = 2131034139;
        public static int activity_tittle = 2131034140;
        public static int black = 2131034149;
        public static int color_theme_blue = 2131034166;

        private color() {}
    }

    public static final class dimen {
        public static int dp40 = 2131099791;
        public static int gudieview_heigh = 2131099814;
        public static int gudieview_width = 2131099815;

        private dimen() {}
    }

    public static final class drawable {
        public static int appicon = 2131165284;
        public static int bg_dialog = 2131165315;
        public static int but_back_selector = 2131165326;
        public static int ic_back_white_big = 2131165437;
        public static int ic_servererror = 2131165449;
        public static int icon_tittle_arrow_left = 2131165453;
        public static int refresh = 2131165764;
        public static int selector_guide_bg = 2131165766;
        public static int shape_guide_bg_defaut = 2131165771;
        public static int shape_guide_bg_focus = 2131165772;

        private drawable() {}
    }

    public static final class id {
        public static int btn_back = 2131230921;
        public static int btn_refresh = 2131230929;
        public static int center = 2131230948;
        public static int center_crop = 2131230955;
        public static int center_inside = 2131230957;
        public static int fillRipple = 2131231112;
        public static int fit_center = 2131231122;
        public static int fit_end = 2131231123;
        public static int fit_start = 2131231124;
        public static int fit_xy = 2131231125;
        public static int five = 2131231126;
        public static int four = 2131231140;
        public static int fullscreen = 2131231142;
        public static int guideGroup = 2131231155;
        public static int image = 2131231174;
        public static int iv_close = 2131231188;
        public static int left = 2131231882;
        public static int line = 2131231890;
        public static int margin = 2131231908;
        public static int matrix = 2131231911;
        public static int one = 2131231988;
        public static int pager = 2131231993;
        public static int progressBar = 2131232014;
        public static int rect = 2131232062;
        public static int refresh_layout = 2131232066;
        public static int right = 2131232070;
        public static int strokeRipple = 2131232196;
        public static int three = 2131232244;
        public static int topView = 2131232253;
        public static int tv_cancel = 2131232292;
        public static int tv_line = 2131232304;
        public static int tv_ok = 2131232309;
        public static int tv_title = 2131232319;
        public static int two = 2131232322;
        public static int webview = 2131232343;

        private id() {}
    }

    public static final class layout {
        public static int activity_image_pager = 2131427358;
        public static int activity_push_scheme = 2131427360;
        public static int activity_web = 2131427361;
        public static int item_pager_image = 2131427469;
        public static int layout_my_dialog = 2131427648;

        private layout() {}
    }

    public static final class mipmap {
        public static int appicon = 2131558401;

        private mipmap() {}
    }

    public static final class raw {
        public static int marimba = 2131689473;
        public static int mute = 2131689474;

        private raw() {}
    }

    public static final class string {
        public static int allow = 2131755061;
        public static int cancel = 2131755077;
        public static int jg_channel_name_p_default = 2131755505;
        public static int jg_channel_name_p_high = 2131755506;
        public static int jg_channel_name_p_low = 2131755507;
        public static int jg_channel_name_p_min = 2131755508;
        public static int next = 2131755613;
        public static int no_allow = 2131755614;
        public static int not_app = 2131755620;
        public static int permission_bt = 2131755635;
        public static int permission_camera = 2131755636;
        public static int permission_empty = 2131755637;
        public static int permission_location = 2131755638;
        public static int permission_storage = 2131755639;
        public static int storage_tips = 2131755703;
        public static int storage_tips_no = 2131755704;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131820557;
        public static int CustomDialog = 2131820784;
        public static int JPushTheme = 2131820810;
        public static int MyDialogStyle = 2131820822;
        public static int PS_Customer = 2131820828;
        public static int dialogStyle = 2131821310;

        private style() {}
    }

    public static final class styleable {
        public static int AlphaTabView_badgeBackgroundColor = 0x00000000;
        public static int AlphaTabView_paddingTexwithIcon = 0x00000001;
        public static int AlphaTabView_tabIconNormal = 0x00000002;
        public static int AlphaTabView_tabIconSelected = 0x00000003;
        public static int AlphaTabView_tabText = 0x00000004;
        public static int AlphaTabView_tabTextSize = 0x00000005;
        public static int AlphaTabView_textColorNormal = 0x00000006;
        public static int AlphaTabView_textColorSelected = 0x00000007;
        public static int Banner_banner_default_image = 0x00000000;
        public static int Banner_banner_layout = 0x00000001;
        public static int Banner_delay_time = 0x00000002;
        public static int Banner_image_scale_type = 0x00000003;
        public static int Banner_indicator_drawable_selected = 0x00000004;
        public static int Banner_indicator_drawable_unselected = 0x00000005;
        public static int Banner_indicator_height = 0x00000006;
        public static int Banner_indicator_margin = 0x00000007;
        public static int Banner_indicator_width = 0x00000008;
        public static int Banner_is_auto_play = 0x00000009;
        public static int Banner_scroll_time = 0x0000000a;
        public static int Banner_title_background = 0x0000000b;
        public static int Banner_title_height = 0x0000000c;
        public static int Banner_title_textcolor = 0x0000000d;
        public static int Banner_title_textsize = 0x0000000e;
        public static int CustomTheme_gifViewStyle = 0x00000000;
        public static int FButton_buttonColor = 0x00000000;
        public static int FButton_cornerRadius = 0x00000001;
        public static int FButton_shadowColor = 0x00000002;
        public static int FButton_shadowEnabled = 0x00000003;
        public static int FButton_shadowHeight = 0x00000004;
        public static int FloatLabel_android_hint = 0x00000003;
        public static int FloatLabel_android_inputType = 0x00000004;
        public static int FloatLabel_android_layout = 0x00000001;
        public static int FloatLabel_android_text = 0x00000002;
        public static int FloatLabel_android_textColorHint = 0x00000000;
        public static int FloatLabel_floatLabelColor = 0x00000005;
        public static int GifView_freezesAnimation = 0x00000000;
        public static int GifView_gif = 0x00000001;
        public static int GifView_loopCount = 0x00000002;
        public static int GifView_paused = 0x00000003;
        public static int MShowAndHidePassword_framecount = 0x00000000;
        public static int MaterialRippleLayout_mrl_rippleAlpha = 0x00000000;
        public static int MaterialRippleLayout_mrl_rippleBackground = 0x00000001;
        public static int MaterialRippleLayout_mrl_rippleColor = 0x00000002;
        public static int MaterialRippleLayout_mrl_rippleDelayClick = 0x00000003;
        public static int MaterialRippleLayout_mrl_rippleDimension = 0x00000004;
        public static int MaterialRippleLayout_mrl_rippleDuration = 0x00000005;
        public static int MaterialRippleLayout_mrl_rippleFadeDuration = 0x00000006;
        public static int MaterialRippleLayout_mrl_rippleHover = 0x00000007;
        public static int MaterialRippleLayout_mrl_rippleInAdapter = 0x00000008;
        public static int MaterialRippleLayout_mrl_rippleOverlay = 0x00000009;
        public static int MaterialRippleLayout_mrl_ripplePersistent = 0x0000000a;
        public static int MaterialRippleLayout_mrl_rippleRoundedCorners = 0x0000000b;
        public static int MyHorizontalProgressBar_progress_reached_bar_height = 0x00000000;
        public static int MyHorizontalProgressBar_progress_reached_color = 0x00000001;
        public static int MyHorizontalProgressBar_progress_unreached_bar_height = 0x00000002;
        public static int MyHorizontalProgressBar_progress_unreached_color = 0x00000003;
        public static int MyLinearLayout_bg_color = 0x00000000;
        public static int MyLinearLayout_bg_color_clicked = 0x00000001;
        public static int MyLinearLayout_bg_color_clicked_wave = 0x00000002;
        public static int MyLinearLayout_bg_src = 0x00000003;
        public static int MyShadowView_background_color = 0x00000000;
        public static int MyShadowView_background_color_clicked = 0x00000001;
        public static int MyShadowView_conner = 0x00000002;
        public static int MyShadowView_drawable_id = 0x00000003;
        public static int MyShadowView_isSquare = 0x00000004;
        public static int MyShadowView_radius_shape = 0x00000005;
        public static int MyShadowView_shadowX = 0x00000006;
        public static int MyShadowView_shadowY = 0x00000007;
        public static int MyShadowView_shadow_color = 0x00000008;
        public static int PullToZoomView_contentView = 0x00000000;
        public static int PullToZoomView_headerView = 0x00000001;
        public static int PullToZoomView_isHeaderParallax = 0x00000002;
        public static int PullToZoomView_zoomView = 0x00000003;
        public static int RatioImageView_ratio = 0x00000000;
        public static int RippleBackground_rb_color = 0x00000000;
        public static int RippleBackground_rb_duration = 0x00000001;
        public static int RippleBackground_rb_radius = 0x00000002;
        public static int RippleBackground_rb_rippleAmount = 0x00000003;
        public static int RippleBackground_rb_scale = 0x00000004;
        public static int RippleBackground_rb_strokeWidth = 0x00000005;
        public static int RippleBackground_rb_type = 0x00000006;
        public static int ShSwitchView_outerStrokeWidth = 0x00000000;
        public static int ShSwitchView_shadowSpace = 0x00000001;
        public static int ShSwitchView_tintColor = 0x00000002;
        public static int SlidingMenu_behindOffset = 0x00000000;
        public static int SlidingMenu_behindScrollScale = 0x00000001;
        public static int SlidingMenu_behindWidth = 0x00000002;
        public static int SlidingMenu_fadeDegree = 0x00000003;
        public static int SlidingMenu_fadeEnabled = 0x00000004;
        public static int SlidingMenu_mode = 0x00000005;
        public static int SlidingMenu_selectorDrawable = 0x00000006;
        public static int SlidingMenu_selectorEnabled = 0x00000007;
        public static int SlidingMenu_shadowDrawable = 0x00000008;
        public static int SlidingMenu_shadowWidth = 0x00000009;
        public static int SlidingMenu_touchModeAbove = 0x0000000a;
        public static int SlidingMenu_touchModeBehind = 0x0000000b;
        public static int SlidingMenu_viewAbove = 0x0000000c;
        public static int SlidingMenu_viewBehind = 0x0000000d;
        public static int WheelView2_isCyclic = 0x00000000;
        public static int WheelView2_isEnable = 0x00000001;
        public static int WheelView2_itemNumber = 0x00000002;
        public static int WheelView2_lineColor = 0x00000003;
        public static int WheelView2_lineHeight = 0x00000004;
        public static int WheelView2_maskDarkColor = 0x00000005;
        public static int WheelView2_maskLightColor = 0x00000006;
        public static int WheelView2_noEmpty = 0x00000007;
        public static int WheelView2_normalTextColor = 0x00000008;
        public static int WheelView2_normalTextSize = 0x00000009;
        public static int WheelView2_selectedTextColor = 0x0000000a;
        public static int WheelView2_selectedTextSize = 0x0000000b;
        public static int WheelView2_unitHeight = 0x0000000c;
        public static int voiceView_fineness = 0x00000000;
        public static int voiceView_lineSpeed = 0x00000001;
        public static int voiceView_maxVolume = 0x00000002;
        public static int voiceView_middleLine = 0x00000003;
        public static int voiceView_middleLineHeight = 0x00000004;
        public static int voiceView_rectInitHeight = 0x00000005;
        public static int voiceView_rectSpace = 0x00000006;
        public static int voiceView_rectWidth = 0x00000007;
        public static int voiceView_sensibility = 0x00000008;
        public static int voiceView_viewMode = 0x00000009;
        public static int voiceView_voiceLine = 0x0000000a;
        public static int[] AlphaTabView = {
                2130903129, 2130903859, 2130904069, 2130904070,
                2130904091, 2130904094, 2130904126, 2130904128
        };
        public static int[] Banner = {
                2130903133, 2130903134, 2130903338, 2130903506,
                2130903509, 2130903510, 2130903511, 2130903512,
                2130903513, 2130903523, 2130903979, 2130904166,
                2130904167, 2130904168, 2130904169
        };
        public static int[] CustomTheme = {
                2130903470
        };
        public static int[] FButton = {
                2130903189, 2130903304, 2130903995, 2130903997,
                2130903998
        };
        public static int[] FloatLabel = {
                16842906, 16842994, 16843087, 16843088,
                16843296, 2130903426
        };
        public static int[] GifView = {
                2130903464, 2130903467, 2130903752, 2130903871
        };
        public static int[] MShowAndHidePassword = {
                2130903463
        };
        public static int[] MaterialRippleLayout = {
                2130903809, 2130903810, 2130903811, 2130903812,
                2130903813, 2130903814, 2130903815, 2130903816,
                2130903817, 2130903818, 2130903819, 2130903820
        };
        public static int[] MyHorizontalProgressBar = {
                2130903906, 2130903907, 2130903908, 2130903909
        };
        public static int[] MyLinearLayout = {
                2130903159, 2130903160, 2130903161, 2130903162
        };
        public static int[] MyShadowView = {
                2130903127, 2130903128, 2130903275, 2130903365,
                2130903522, 2130903915, 2130904001, 2130904002,
                2130904003
        };
        public static int[] PullToZoomView = {
                2130903295, 2130903476, 2130903518, 2130904235
        };
        public static int[] RatioImageView = {
                2130903920
        };
        public static int[] RippleBackground = {
                2130903921, 2130903922, 2130903923, 2130903924,
                2130903925, 2130903926, 2130903927
        };
        public static int[] ShSwitchView = {
                2130903849, 2130903999, 2130904150
        };
        public static int[] SlidingMenu = {
                2130903150, 2130903151, 2130903152, 2130903414,
                2130903416, 2130903799, 2130903989, 2130903990,
                2130903996, 2130904000, 2130904179, 2130904180,
                2130904208, 2130904210
        };
        public static int[] WheelView2 = {
                2130903516, 2130903517, 2130903532, 2130903729,
                2130903730, 2130903753, 2130903754, 2130903829,
                2130903830, 2130903831, 2130903986, 2130903987,
                2130904201
        };
        public static int[] voiceView = {
                2130903424, 2130903732, 2130903783, 2130903787,
                2130903788, 2130903928, 2130903929, 2130903930,
                2130903994, 2130904212, 2130904215
        };

        private styleable() {}
    }

    public static final class xml {
        public static int file_paths = 2131951619;

        private xml() {}
    }
}
