package pr.lib.prapp;

public final class R {

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771975;
        public static final int circleCrop = 2130771974;
        public static final int colorScheme = 2130771976;
        public static final int imageAspectRatio = 2130771973;
        public static final int imageAspectRatioAdjust = 2130771972;
        public static final int scopeUris = 2130771977;
        public static final int supportLongClick = 2130771971;
    }

    public static final class color {
        public static final int black_alpha_15 = 2131230720;
        public static final int black_alpha_25 = 2131230721;
        public static final int common_google_signin_btn_text_dark = 2131230752;
        public static final int common_google_signin_btn_text_dark_default = 2131230722;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230723;
        public static final int common_google_signin_btn_text_dark_focused = 2131230724;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230725;
        public static final int common_google_signin_btn_text_light = 2131230753;
        public static final int common_google_signin_btn_text_light_default = 2131230726;
        public static final int common_google_signin_btn_text_light_disabled = 2131230727;
        public static final int common_google_signin_btn_text_light_focused = 2131230728;
        public static final int common_google_signin_btn_text_light_pressed = 2131230729;
        public static final int common_google_signin_btn_tint = 2131230754;
        public static final int common_webview_loading_bg = 2131230730;
        public static final int common_webview_more_popup_item_selector = 2131230731;
        public static final int common_webview_more_popup_item_text_color = 2131230732;
        public static final int common_webview_navigator_icon_bg = 2131230733;
        public static final int default_list_selected_background = 2131230734;
        public static final int font_black = 2131230735;
        public static final int font_black_40 = 2131230736;
        public static final int font_gray1 = 2131230737;
        public static final int font_gray2 = 2131230738;
        public static final int font_gray4 = 2131230739;
        public static final int font_point2 = 2131230740;
        public static final int image_loading_color = 2131230741;
        public static final int image_loading_error_color = 2131230742;
        public static final int img_loding_placeholder = 2131230743;
        public static final int img_loding_placeholder2 = 2131230744;
        public static final int ldrawer_color = 2131230745;
        public static final int light_gray = 2131230746;
        public static final int line_1 = 2131230747;
        public static final int line_3 = 2131230748;
        public static final int schedule_item_selectable_bg_color = 2131230749;
        public static final int transparent = 2131230750;
        public static final int tt_text_black = 2131230751;
    }

    public static final class string {
        public static final int Close = 2131165233;
        public static final int accept = 2131165184;
        public static final int choose_image = 2131165211;
        public static final int common_google_play_services_enable_button = 2131165185;
        public static final int common_google_play_services_enable_text = 2131165186;
        public static final int common_google_play_services_enable_title = 2131165187;
        public static final int common_google_play_services_install_button = 2131165188;
        public static final int common_google_play_services_install_text = 2131165189;
        public static final int common_google_play_services_install_title = 2131165190;
        public static final int common_google_play_services_notification_ticker = 2131165191;
        public static final int common_google_play_services_unknown_issue = 2131165192;
        public static final int common_google_play_services_unsupported_text = 2131165193;
        public static final int common_google_play_services_update_button = 2131165194;
        public static final int common_google_play_services_update_text = 2131165195;
        public static final int common_google_play_services_update_title = 2131165196;
        public static final int common_google_play_services_updating_text = 2131165197;
        public static final int common_google_play_services_wear_update_text = 2131165198;
        public static final int common_open_on_phone = 2131165199;
        public static final int common_signin_button_text = 2131165200;
        public static final int common_signin_button_text_long = 2131165201;
        public static final int create_calendar_message = 2131165202;
        public static final int create_calendar_title = 2131165203;
        public static final int crop_image_activity_title = 2131165212;
        public static final int crop_image_menu_crop = 2131165213;
        public static final int crop_image_menu_rotate_left = 2131165214;
        public static final int crop_image_menu_rotate_right = 2131165215;
        public static final int debug_menu_ad_information = 2131165204;
        public static final int debug_menu_creative_preview = 2131165205;
        public static final int debug_menu_title = 2131165206;
        public static final int debug_menu_troubleshooting = 2131165207;
        public static final int decline = 2131165208;
        public static final int desc_for_refresh = 2131165234;
        public static final int desc_for_webview_error_message = 2131165235;
        public static final int label_for_open = 2131165236;
        public static final int label_for_request_web = 2131165237;
        public static final int pick_image_intent_chooser_title = 2131165216;
        public static final int pr_btn1 = 2131165217;
        public static final int pr_btn2 = 2131165218;
        public static final int pr_delete = 2131165219;
        public static final int pr_modify = 2131165220;
        public static final int store_picture_message = 2131165209;
        public static final int store_picture_title = 2131165210;
    }

    public static final class id {
        public static final int TextView01 = 2131361885;
        public static final int TextView02 = 2131361887;
        public static final int TextView03 = 2131361884;
        public static final int TextView04 = 2131361886;
        public static final int TextView05 = 2131361888;
        public static final int ad = 2131361844;
        public static final int adLayout = 2131361868;
        public static final int adjust_height = 2131361808;
        public static final int adjust_width = 2131361809;
        public static final int anim = 2131361792;
        public static final int auto = 2131361814;
        public static final int bitmap_holder = 2131361793;
        public static final int button1 = 2131361856;
        public static final int button2 = 2131361859;
        public static final int channel_touch_x = 2131361794;
        public static final int channel_touch_y = 2131361795;
        public static final int chat_room_information = 2131361796;
        public static final int complete = 2131361797;
        public static final int controller_stub = 2131361829;
        public static final int dark = 2131361815;
        public static final int fullscreen_view = 2131361837;
        public static final int game_center_search = 2131361798;
        public static final int icon_only = 2131361811;
        public static final int imageView1 = 2131361817;
        public static final int imageView2 = 2131361842;
        public static final int imageView3 = 2131361872;
        public static final int imageView4 = 2131361846;
        public static final int imageView5 = 2131361871;
        public static final int imageView6 = 2131361873;
        public static final int light = 2131361816;
        public static final int linearLayout1 = 2131361865;
        public static final int listView1 = 2131361854;
        public static final int lls = 2131361870;
        public static final int modified = 2131361799;
        public static final int music = 2131361800;
        public static final int none = 2131361810;
        public static final int ok = 2131361801;
        public static final int param = 2131361802;
        public static final int progressBar1 = 2131361869;
        public static final int recommand = 2131361874;
        public static final int relativeLayout1 = 2131361864;
        public static final int relativeLayoutS = 2131361863;
        public static final int root = 2131361828;
        public static final int standard = 2131361812;
        public static final int start_new_chat = 2131361803;
        public static final int story = 2131361804;
        public static final int tag_model = 2131361805;
        public static final int tag_position = 2131361806;
        public static final int tag_type = 2131361807;
        public static final int textView1 = 2131361840;
        public static final int textView2 = 2131361852;
        public static final int textView3 = 2131361851;
        public static final int textView4 = 2131361866;
        public static final int textView5 = 2131361845;
        public static final int textView6 = 2131361880;
        public static final int textView7 = 2131361881;
        public static final int text_for_load = 2131361889;
        public static final int text_for_title = 2131361890;
        public static final int topl = 2131361855;
        public static final int videoView1 = 2131361867;
        public static final int webview = 2131361833;
        public static final int webview_center = 2131361832;
        public static final int webview_content = 2131361857;
        public static final int webview_error_page = 2131361835;
        public static final int webview_navi_address = 2131361826;
        public static final int webview_navi_center = 2131361824;
        public static final int webview_navi_close_button = 2131361827;
        public static final int webview_navi_controls = 2131361823;
        public static final int webview_navi_title = 2131361825;
        public static final int webview_progress = 2131361830;
        public static final int webview_refresh_button = 2131361836;
        public static final int webview_underline = 2131361831;
        public static final int wide = 2131361813;
        public static final int widget_stub = 2131361834;
    }

    public static final class anim {
        public static final int activity_hold = 2130968576;
        public static final int inapp_view_fold = 2130968577;
        public static final int inapp_view_hide = 2130968578;
        public static final int inapp_view_show = 2130968579;
        public static final int slide_in_done_text = 2130968580;
        public static final int slide_in_start_text = 2130968581;
        public static final int slide_out_done_text = 2130968582;
        public static final int slide_out_start_text = 2130968583;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131427328;
    }

    public static final class layout {
        public static final int common_web_layout_controller = 2130903041;
        public static final int common_webview_layout = 2130903042;
        public static final int gallery_list = 2130903046;
        public static final int inapp_browser = 2130903047;
        public static final int movie_activity = 2130903051;
        public static final int onestore_back_popup = 2130903052;
        public static final int picture_item = 2130903053;
        public static final int pr_back_popup = 2130903054;
        public static final int pr_back_popup2 = 2130903055;
        public static final int pr_back_popup3 = 2130903056;
        public static final int pr_progress_item = 2130903057;
        public static final int pr_recommend_item = 2130903058;
        public static final int pr_recommend_list = 2130903059;
        public static final int progress_item = 2130903060;
        public static final int select_popup = 2130903062;
        public static final int video_item = 2130903064;
        public static final int video_select_activity = 2130903065;
        public static final int webview_titleview = 2130903066;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837541;
        public static final int common_google_signin_btn_icon_dark = 2130837542;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837543;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837544;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837545;
        public static final int common_google_signin_btn_icon_disabled = 2130837546;
        public static final int common_google_signin_btn_icon_light = 2130837547;
        public static final int common_google_signin_btn_icon_light_focused = 2130837548;
        public static final int common_google_signin_btn_icon_light_normal = 2130837549;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837550;
        public static final int common_google_signin_btn_text_dark = 2130837551;
        public static final int common_google_signin_btn_text_dark_focused = 2130837552;
        public static final int common_google_signin_btn_text_dark_normal = 2130837553;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837554;
        public static final int common_google_signin_btn_text_disabled = 2130837555;
        public static final int common_google_signin_btn_text_light = 2130837556;
        public static final int common_google_signin_btn_text_light_focused = 2130837557;
        public static final int common_google_signin_btn_text_light_normal = 2130837558;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837559;
        public static final int common_webview_loading_drawable = 2130837560;
        public static final int googleg_disabled_color_18 = 2130837584;
        public static final int googleg_standard_color_18 = 2130837585;
        public static final int ic_drawer = 2130837589;
        public static final int inapp_btn_close = 2130837594;
        public static final int inapp_error_icon_reload = 2130837595;
        public static final int inapp_error_icon_reload_bg = 2130837596;
        public static final int inapp_error_icon_reload_p = 2130837597;
        public static final int inapp_ico_downarrow = 2130837598;
        public static final int inapp_navi_icon_bg = 2130837599;
        public static final int list_click_shape = 2130837606;
        public static final int list_selector = 2130837607;
        public static final int list_shape = 2130837608;
        public static final int ones_quit_btn1 = 2130837626;
        public static final int ones_quit_btn1_click = 2130837627;
        public static final int ones_quit_btn2 = 2130837628;
        public static final int ones_quit_btn2_click = 2130837629;
        public static final int onestore_btn1 = 2130837630;
        public static final int onestore_btn2 = 2130837631;
        public static final int popup_back = 2130837640;
        public static final int popup_back2 = 2130837641;
        public static final int popup_btn = 2130837642;
        public static final int popup_btn_c = 2130837643;
        public static final int popup_plus_txt = 2130837644;
        public static final int popup_quit_txt = 2130837645;
        public static final int pr_back_popup_back_shape = 2130837646;
        public static final int pr_back_popup_btn_click_shape = 2130837647;
        public static final int pr_back_popup_btn_selector = 2130837648;
        public static final int pr_back_popup_btn_shape = 2130837649;
        public static final int pr_back_popup_shape = 2130837650;
        public static final int pr_done = 2130837651;
        public static final int pr_pic_del = 2130837652;
        public static final int pr_play = 2130837653;
        public static final int pr_plus1 = 2130837654;
        public static final int pr_re_back = 2130837655;
        public static final int pr_re_button_click_shape = 2130837656;
        public static final int pr_re_button_selector = 2130837657;
        public static final int pr_re_button_shape = 2130837658;
        public static final int pr_re_line = 2130837659;
        public static final int pr_select_pic = 2130837660;
        public static final int pr_title_back = 2130837661;
        public static final int quit_btn1 = 2130837662;
        public static final int quit_btn1_click = 2130837663;
        public static final int quit_btn1_shape = 2130837664;
        public static final int quit_btn2 = 2130837665;
        public static final int quit_btn2_click = 2130837666;
        public static final int quit_btn2_shape = 2130837667;
        public static final int transparent = 2130837856;
    }

    public static final class dimen {
        public static final int actionbar_height = 2131296256;
        public static final int chat_room_item_me_padding_left = 2131296257;
        public static final int common_webview_more_popup_item_height = 2131296258;
        public static final int common_webview_more_popup_item_margin_top = 2131296259;
        public static final int common_webview_more_popup_width = 2131296260;
        public static final int common_webview_navigator_width = 2131296261;
        public static final int common_webview_refresh_margin_top = 2131296262;
        public static final int common_webview_widget_banner_height = 2131296263;
        public static final int common_webview_widget_banner_width = 2131296264;
        public static final int font_15_dp = 2131296265;
        public static final int font_level_0 = 2131296266;
        public static final int font_level_2 = 2131296267;
        public static final int font_level_3 = 2131296268;
        public static final int font_level_4 = 2131296269;
        public static final int font_level_5 = 2131296270;
        public static final int ldrawer_barSize = 2131296271;
        public static final int ldrawer_drawableSize = 2131296272;
        public static final int ldrawer_gapBetweenBars = 2131296273;
        public static final int ldrawer_middleBarArrowSize = 2131296274;
        public static final int ldrawer_thickness = 2131296275;
        public static final int ldrawer_topBottomBarArrowSize = 2131296276;
        public static final int new_message_toast_padding = 2131296277;
        public static final int padding_10 = 2131296278;
        public static final int padding_12 = 2131296279;
        public static final int padding_2 = 2131296280;
        public static final int padding_27 = 2131296281;
        public static final int padding_6 = 2131296282;
        public static final int padding_normal = 2131296283;
        public static final int padding_small = 2131296284;
        public static final int padding_top1 = 2131296285;
        public static final int padding_top2 = 2131296286;
        public static final int padding_top3 = 2131296287;
    }

    public static final class style {
        public static final int Theme_Base = 2131492866;
        public static final int Theme_Default = 2131492867;
        public static final int Theme_IAPTheme = 2131492868;
        public static final int Theme_NoTitleBar = 2131492869;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {attr.adSize, attr.adSizes, attr.adUnitId};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] IABLayout = {attr.supportLongClick};
        public static final int IABLayout_supportLongClick = 0;
        public static final int[] LoadingImageView = {attr.imageAspectRatioAdjust, attr.imageAspectRatio, attr.circleCrop};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {attr.buttonSize, attr.colorScheme, attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

}
