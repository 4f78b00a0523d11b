package com.altevik.huibaike;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}
        public static final int roat_anim = 2130772000;
        public static final int start_anim = 2130772001;
    }
    public static final class attr {
        private attr() {}
        public static final int borderColor = 2130903159;
        public static final int borderRadius = 2130903160;
        public static final int border_color = 2130903164;
        public static final int border_width = 2130903165;
        public static final int circleBorderWidth = 2130903251;
        public static final int cursorDrawable = 2130903370;
        public static final int defaultColor = 2130903386;
        public static final int focusColor = 2130903510;
        public static final int hoverColor = 2130903550;
        public static final int inputCount = 2130903576;
        public static final int inputSpace = 2130903577;
        public static final int mTextSize = 2130903718;
        public static final int underlineHeight = 2130904151;
        public static final int underlineSpace = 2130904152;
    }
    public static final class color {
        private color() {}
        public static final int colorAccent = 2131034158;
        public static final int colorNormalText = 2131034159;
        public static final int colorPrimary = 2131034160;
        public static final int colorPrimaryDark = 2131034161;
        public static final int main_navigation_color = 2131034528;
    }
    public static final class dimen {
        private dimen() {}
        public static final int normal_input_height = 2131100200;
        public static final int normal_input_size = 2131100201;
        public static final int text_size_10 = 2131100230;
        public static final int text_size_12 = 2131100231;
        public static final int text_size_13 = 2131100232;
        public static final int text_size_14 = 2131100233;
        public static final int text_size_15 = 2131100234;
        public static final int text_size_16 = 2131100235;
        public static final int text_size_18 = 2131100236;
        public static final int text_size_20 = 2131100237;
        public static final int text_size_24 = 2131100238;
        public static final int title_text_size = 2131100239;
    }
    public static final class drawable {
        private drawable() {}
        public static final int bg_black_border = 2131165272;
        public static final int bg_dialog_progress = 2131165273;
        public static final int bg_dialog_update_head = 2131165274;
        public static final int bg_home_search = 2131165275;
        public static final int bg_home_top = 2131165276;
        public static final int bg_me_top = 2131165277;
        public static final int bg_new_progress = 2131165278;
        public static final int bg_search_title_bar = 2131165279;
        public static final int bg_start = 2131165280;
        public static final int bg_title_head = 2131165281;
        public static final int bg_white_small_radius = 2131165282;
        public static final int btn_dialog_update_cancel = 2131165287;
        public static final int btn_dialog_update_submit = 2131165288;
        public static final int btn_get_sms_code = 2131165289;
        public static final int btn_login_weichat = 2131165290;
        public static final int btn_main = 2131165291;
        public static final int btn_translate = 2131165296;
        public static final int edit_cursor_shape = 2131165302;
        public static final int ic_add_user = 2131165303;
        public static final int ic_article_select = 2131165304;
        public static final int ic_article_share = 2131165305;
        public static final int ic_article_title_logo = 2131165306;
        public static final int ic_article_unselect = 2131165307;
        public static final int ic_black_back = 2131165308;
        public static final int ic_black_close = 2131165309;
        public static final int ic_black_right = 2131165310;
        public static final int ic_clear_search = 2131165311;
        public static final int ic_default_head = 2131165313;
        public static final int ic_delete_record = 2131165314;
        public static final int ic_home_logo = 2131165315;
        public static final int ic_home_search_white = 2131165316;
        public static final int ic_identify = 2131165317;
        public static final int ic_launcher_background = 2131165319;
        public static final int ic_launcher_foreground = 2131165320;
        public static final int ic_loading = 2131165321;
        public static final int ic_main_classify = 2131165325;
        public static final int ic_main_classify_check = 2131165326;
        public static final int ic_main_classify_uncheck = 2131165327;
        public static final int ic_main_home = 2131165328;
        public static final int ic_main_home_check = 2131165329;
        public static final int ic_main_home_uncheck = 2131165330;
        public static final int ic_main_me = 2131165331;
        public static final int ic_main_me_check = 2131165332;
        public static final int ic_main_me_uncheck = 2131165333;
        public static final int ic_main_money = 2131165334;
        public static final int ic_main_money_check = 2131165335;
        public static final int ic_me_my_collect = 2131165336;
        public static final int ic_me_my_history = 2131165337;
        public static final int ic_phone = 2131165342;
        public static final int ic_play = 2131165343;
        public static final int ic_small_white_weichat = 2131165344;
        public static final int ic_start_bottom = 2131165345;
        public static final int ic_start_top = 2131165346;
        public static final int ic_title_back = 2131165347;
        public static final int ic_white_back = 2131165348;
    }
    public static final class id {
        private id() {}
        public static final int banner = 2131230807;
        public static final int btn_bind = 2131230821;
        public static final int btn_cancel = 2131230822;
        public static final int btn_copy = 2131230823;
        public static final int btn_download_by_market = 2131230824;
        public static final int btn_get_identify = 2131230825;
        public static final int btn_next_time = 2131230826;
        public static final int btn_optional_cancel = 2131230827;
        public static final int btn_submit = 2131230828;
        public static final int btn_update_code = 2131230829;
        public static final int btn_valid = 2131230830;
        public static final int cb_check = 2131230836;
        public static final int et_code = 2131230919;
        public static final int et_content = 2131230920;
        public static final int et_identify = 2131230921;
        public static final int et_phone = 2131230922;
        public static final int et_search = 2131230923;
        public static final int et_url = 2131230924;
        public static final int include_title = 2131230969;
        public static final int iv_back = 2131230976;
        public static final int iv_clear_search = 2131230977;
        public static final int iv_close_dialog = 2131230978;
        public static final int iv_collect = 2131230979;
        public static final int iv_delete_search_record = 2131230980;
        public static final int iv_head = 2131230981;
        public static final int iv_loading = 2131230982;
        public static final int iv_more = 2131230983;
        public static final int iv_my_collect = 2131230984;
        public static final int iv_my_history = 2131230985;
        public static final int iv_picture = 2131230986;
        public static final int iv_picture_code = 2131230987;
        public static final int iv_share = 2131230988;
        public static final int lay_about = 2131230992;
        public static final int lay_add_user = 2131230993;
        public static final int lay_body = 2131230994;
        public static final int lay_cancel_account = 2131230995;
        public static final int lay_check_update = 2131230996;
        public static final int lay_clear_cache = 2131230997;
        public static final int lay_exit = 2131230998;
        public static final int lay_has_code = 2131230999;
        public static final int lay_has_no_code = 2131231000;
        public static final int lay_history_collect = 2131231001;
        public static final int lay_login_weichat = 2131231002;
        public static final int lay_my_collect = 2131231003;
        public static final int lay_my_history = 2131231004;
        public static final int lay_private_policy_url = 2131231005;
        public static final int lay_refresh = 2131231006;
        public static final int lay_scrollview = 2131231007;
        public static final int lay_search = 2131231008;
        public static final int lay_search_find = 2131231009;
        public static final int lay_search_history = 2131231010;
        public static final int lay_search_result_title = 2131231011;
        public static final int lay_start = 2131231012;
        public static final int lay_title = 2131231013;
        public static final int lay_tv = 2131231014;
        public static final int lay_user_agreement_url = 2131231015;
        public static final int line = 2131231020;
        public static final int pb_loading = 2131231118;
        public static final int rb_classify = 2131231128;
        public static final int rb_home = 2131231129;
        public static final int rb_me = 2131231130;
        public static final int rb_money = 2131231131;
        public static final int rcy_channel = 2131231132;
        public static final int rcy_knowledge = 2131231133;
        public static final int rcy_list = 2131231134;
        public static final int rcy_search_find = 2131231135;
        public static final int rcy_search_result = 2131231136;
        public static final int rg_main = 2131231139;
        public static final int tv_ID = 2131231283;
        public static final int tv_activity_title = 2131231284;
        public static final int tv_agree = 2131231285;
        public static final int tv_agreement = 2131231286;
        public static final int tv_back = 2131231287;
        public static final int tv_change_login_tip = 2131231288;
        public static final int tv_channel_name = 2131231289;
        public static final int tv_class_name = 2131231290;
        public static final int tv_code = 2131231291;
        public static final int tv_content = 2131231292;
        public static final int tv_current_version = 2131231293;
        public static final int tv_error_tip = 2131231294;
        public static final int tv_login_by_phone = 2131231295;
        public static final int tv_login_other = 2131231296;
        public static final int tv_name = 2131231297;
        public static final int tv_next_time = 2131231298;
        public static final int tv_not_agree = 2131231299;
        public static final int tv_register_day = 2131231300;
        public static final int tv_right_version = 2131231301;
        public static final int tv_search = 2131231302;
        public static final int tv_time = 2131231303;
        public static final int tv_tip = 2131231304;
        public static final int tv_title = 2131231305;
        public static final int tv_title_menu = 2131231306;
        public static final int view_bar = 2131231314;
        public static final int viewpager2 = 2131231320;
        public static final int viewpager_video = 2131231321;
        public static final int web_content = 2131231324;
        public static final int web_tx_content = 2131231325;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_about = 2131427356;
        public static final int activity_article_detail = 2131427357;
        public static final int activity_bind_code = 2131427358;
        public static final int activity_bind_phone = 2131427359;
        public static final int activity_login = 2131427360;
        public static final int activity_main = 2131427361;
        public static final int activity_money_detail = 2131427362;
        public static final int activity_my_collect_list = 2131427363;
        public static final int activity_my_history_list = 2131427364;
        public static final int activity_new_content = 2131427365;
        public static final int activity_search_article = 2131427366;
        public static final int activity_start = 2131427367;
        public static final int dialog_download_app = 2131427384;
        public static final int dialog_my_loading = 2131427385;
        public static final int dialog_show_agreement = 2131427386;
        public static final int dialog_update = 2131427387;
        public static final int dialog_valid_picture_code = 2131427388;
        public static final int fragment_classify = 2131427389;
        public static final int fragment_home = 2131427390;
        public static final int fragment_me = 2131427391;
        public static final int fragment_money = 2131427392;
        public static final int item_classify_channel = 2131427393;
        public static final int item_home_banner = 2131427394;
        public static final int item_home_knowledge = 2131427395;
        public static final int item_home_video = 2131427396;
        public static final int item_search_find = 2131427397;
        public static final int tv_interval_edit_item = 2131427479;
        public static final int view_add_user = 2131427480;
        public static final int view_interval_edit = 2131427481;
        public static final int view_login_other = 2131427482;
        public static final int view_title_bar = 2131427483;
        public static final int view_white_title_bar = 2131427484;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher = 2131492864;
    }
    public static final class string {
        private string() {}
        public static final int app_name = 2131623964;
        public static final int please_input_identify = 2131624059;
        public static final int please_input_phone = 2131624060;
    }
    public static final class style {
        private style() {}
        public static final int AppTheme = 2131689480;
        public static final int CustomDialog = 2131689745;
        public static final int Theme_HuiBaiKe = 2131690006;
        public static final int style_login_input_edit = 2131690528;
        public static final int style_login_input_icon = 2131690529;
        public static final int style_login_input_item = 2131690530;
        public static final int view_style_qxz_main_bottom = 2131690531;
    }
    public static final class styleable {
        private styleable() {}
        public static final int[] CircleImageView = {
            2130903159, 2130903160, 2130903164, 2130903165, 2130903251,
            2130903550
        };
        public static final int CircleImageView_borderColor = 0;
        public static final int CircleImageView_borderRadius = 1;
        public static final int CircleImageView_border_color = 2;
        public static final int CircleImageView_border_width = 3;
        public static final int CircleImageView_circleBorderWidth = 4;
        public static final int CircleImageView_hoverColor = 5;
        public static final int[] VerifyEditText = {
            2130903370, 2130903386, 2130903510, 2130903576, 2130903577,
            2130903718, 2130904151, 2130904152
        };
        public static final int VerifyEditText_cursorDrawable = 0;
        public static final int VerifyEditText_defaultColor = 1;
        public static final int VerifyEditText_focusColor = 2;
        public static final int VerifyEditText_inputCount = 3;
        public static final int VerifyEditText_inputSpace = 4;
        public static final int VerifyEditText_mTextSize = 5;
        public static final int VerifyEditText_underlineHeight = 6;
        public static final int VerifyEditText_underlineSpace = 7;
    }
    public static final class xml {
        private xml() {}
        public static final int actions = 2131820544;
        public static final int provider_paths = 2131820545;
    }
}
