package com.brinovel.TinmanLibs;

public final class R
{
    public static final class anim {
        public static final int activity_close = 2130968576;
        public static final int in_from_down = 2130968577;
        public static final int out_to_up = 2130968579;
        public static final int slide_bottom_in = 2130968580;
        public static final int slide_bottom_out = 2130968581;
        public static final int slide_top_in = 2130968582;
        public static final int slide_top_out = 2130968583;
    }
    public static final class color {
        public static final int activity_background = 2131099650;
        public static final int default_bg = 2131099651;
        public static final int greeting_background = 2131099649;
        public static final int transparent_background = 2131099648;
    }
    public static final class dimen {
        public static final int add_webview_layout_marginBottom = 2131165187;
        public static final int add_webview_layout_marginLeft = 2131165186;
        public static final int add_webview_layout_marginRight = 2131165185;
        public static final int add_webview_layout_marginTop = 2131165184;
    }
    public static final class drawable {
        public static final int advideo_btn_clouse_normal = 2130837504;
        public static final int advideo_btn_clouse_pressed = 2130837505;
        public static final int advideo_btn_downlod_normal = 2130837506;
        public static final int advideo_btn_downlod_pressed = 2130837507;
        public static final int alpha1 = 2130837508;
        public static final int bg_advideo_bubble = 2130837509;
        public static final int board_iphone_ad = 2130837510;
        public static final int btn_ad_close = 2130837511;
        public static final int btn_ad_close_pressed = 2130837512;
        public static final int btn_closed = 2130837513;
        public static final int btn_clouse_normal = 2130837514;
        public static final int btn_clouse_pressed = 2130837515;
        public static final int btn_clouse_recommend = 2130837516;
        public static final int btn_ok = 2130837517;
        public static final int closed_btn = 2130837518;
        public static final int gc_anim_title = 2130837519;
        public static final int gc_arrow_big = 2130837520;
        public static final int gc_arrow_little = 2130837521;
        public static final int gc_arrow_text = 2130837522;
        public static final int gc_center_about = 2130837523;
        public static final int gc_center_edit = 2130837524;
        public static final int gc_center_gameshare = 2130837525;
        public static final int gc_center_help = 2130837526;
        public static final int gc_center_look = 2130837527;
        public static final int gc_center_online_service = 2130837528;
        public static final int gc_center_recharge = 2130837529;
        public static final int gc_center_safely = 2130837530;
        public static final int gc_center_save = 2130837531;
        public static final int gc_center_transaction_details = 2130837532;
        public static final int gc_contract_press = 2130837533;
        public static final int gc_default_icon = 2130837534;
        public static final int gc_drag_hide = 2130837535;
        public static final int gc_edit_del = 2130837536;
        public static final int gc_exit_share = 2130837537;
        public static final int gc_game_service_tel = 2130837538;
        public static final int gc_gamehall = 2130837539;
        public static final int gc_icon_extend = 2130837540;
        public static final int gc_icon_shrink = 2130837541;
        public static final int gc_member_green = 2130837542;
        public static final int gc_member_yellow = 2130837543;
        public static final int gc_more_game = 2130837544;
        public static final int gc_notification_icon = 2130837545;
        public static final int gc_online_service_logo = 2130837546;
        public static final int gc_piccode = 2130837547;
        public static final int gc_piccode_refresh = 2130837548;
        public static final int gc_recharge_sale = 2130837549;
        public static final int gc_recommend_flow_two = 2130837550;
        public static final int gc_recommend_hall = 2130837551;
        public static final int gc_share_qq = 2130837552;
        public static final int gc_share_sina = 2130837553;
        public static final int gc_share_sms = 2130837554;
        public static final int gc_share_weixin_timeline = 2130837555;
        public static final int gc_share_weixinfriend = 2130837556;
        public static final int gc_sound_off = 2130837557;
        public static final int gc_sound_on = 2130837558;
        public static final int gc_start_cmcc = 2130837559;
        public static final int gc_start_game = 2130837560;
        public static final int gc_start_login = 2130837561;
        public static final int gc_start_logo = 2130837562;
        public static final int gc_step_focused = 2130837563;
        public static final int gc_step_unfocus = 2130837564;
        public static final int gc_title_arrow = 2130837565;
        public static final int gc_title_exit = 2130837566;
        public static final int gc_title_logo = 2130837567;
        public static final int gc_user_center = 2130837568;
        public static final int gc_window = 2130837569;
        public static final int icon = 2130837570;
        public static final int logo = 2130837571;
        public static final int shape = 2130837572;
        public static final int weibosdk_bg_btn = 2130837573;
        public static final int weibosdk_bg_content = 2130837574;
        public static final int weibosdk_bg_delwords = 2130837575;
        public static final int weibosdk_bg_delwords_nor = 2130837576;
        public static final int weibosdk_bg_delwords_sel = 2130837577;
        public static final int weibosdk_bg_title = 2130837578;
        public static final int weibosdk_del_pic = 2130837579;
        public static final int weibosdk_icon_delwords = 2130837580;
        public static final int weibosdk_image_background = 2130837581;
    }
    public static final class id {
        public static final int adall = 2131361793;
        public static final int adddall = 2131361792;
        public static final int board_iphone_ad = 2131361796;
        public static final int btn_ad_diemss = 2131361799;
        public static final int btn_ok = 2131361798;
        public static final int btn_rec_play = 2131361797;
        public static final int closed_btn = 2131361795;
        public static final int downall = 2131361800;
        public static final int laodingweb = 2131361794;
        public static final int web = 2131361801;
        public static final int weibosdk_btnClose = 2131361803;
        public static final int weibosdk_btnPhoto = 2131361804;
        public static final int weibosdk_btnSend = 2131361805;
        public static final int weibosdk_etEdit = 2131361813;
        public static final int weibosdk_flPic = 2131361810;
        public static final int weibosdk_ivDelPic = 2131361812;
        public static final int weibosdk_ivImage = 2131361811;
        public static final int weibosdk_llImage = 2131361806;
        public static final int weibosdk_ll_text_limit_unit = 2131361808;
        public static final int weibosdk_rlTitle = 2131361802;
        public static final int weibosdk_rlTotal = 2131361807;
        public static final int weibosdk_tv_text_limit = 2131361809;
    }
    public static final class layout {
        public static final int add = 2130903040;
        public static final int adpopupwindow = 2130903041;
        public static final int downmain = 2130903042;
        public static final int recommend = 2130903043;
        public static final int weibosdk_share_mblog_view = 2130903044;
    }
    public static final class raw {
        public static final int ad = 2131034112;
        public static final int opening_sound = 2131034113;
    }
    public static final class string {
        public static final int app_name = 2131230720;
        public static final int back_exit = 2131230744;
        public static final int loading_tip = 2131230743;
        public static final int login_tip = 2131230741;
        public static final int menu_settings = 2131230721;
        public static final int telephone_unknown_number = 2131230742;
        public static final int testcontent = 2131230739;
        public static final int title_activity_main = 2131230722;
        public static final int title_tip = 2131230740;
        public static final int weibosdk_app_name = 2131230727;
        public static final int weibosdk_attention = 2131230723;
        public static final int weibosdk_cancel = 2131230726;
        public static final int weibosdk_close = 2131230730;
        public static final int weibosdk_comment = 2131230736;
        public static final int weibosdk_del_pic = 2131230735;
        public static final int weibosdk_delete_all = 2131230724;
        public static final int weibosdk_fav = 2131230738;
        public static final int weibosdk_forward = 2131230737;
        public static final int weibosdk_ok = 2131230725;
        public static final int weibosdk_photo = 2131230729;
        public static final int weibosdk_please_login = 2131230732;
        public static final int weibosdk_send = 2131230728;
        public static final int weibosdk_send_failed = 2131230734;
        public static final int weibosdk_send_sucess = 2131230733;
        public static final int weibosdk_share_dialog_title = 2131230731;
    }
    public static final class style {
        public static final int AnimationActivity = 2131296260;
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int Translucent_NoTitle1 = 2131296258;
        public static final int loginBackGround = 2131296259;
    }
}
