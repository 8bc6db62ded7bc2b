package com.sydarix.quick;

public final class R {

    public static final class array {
        public static final int backimage = 2130968576;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int textcolor = 2131165185;
        public static final int updatetextcolor = 2131165184;
    }

    public static final class drawable {
        public static final int app_icon = 2130837504;
        public static final int bg = 2130837505;
        public static final int btn = 2130837506;
        public static final int btnup = 2130837507;
        public static final int formbg = 2130837508;
        public static final int ic_launcher = 2130837509;
        public static final int img1 = 2130837510;
        public static final int loadingback = 2130837511;
        public static final int progressbar = 2130837512;
        public static final int qk_game_load01 = 2130837513;
        public static final int qk_game_load02 = 2130837514;
        public static final int qk_game_load03 = 2130837515;
        public static final int qk_game_load04 = 2130837516;
        public static final int qk_game_load05 = 2130837517;
        public static final int qk_game_load06 = 2130837518;
        public static final int qk_game_load07 = 2130837519;
        public static final int qk_game_load08 = 2130837520;
        public static final int qk_game_loadbg = 2130837521;
        public static final int qk_game_loading = 2130837522;
        public static final int splash = 2130837523;
        public static final int splash85 = 2130837524;
        public static final int warning = 2130837525;
    }

    public static final class id {
        public static final int RelativeLayout = 2131230738;
        public static final int TextView01 = 2131230735;
        public static final int TextViewCurVer = 2131230731;
        public static final int TextViewNewVer = 2131230734;
        public static final int TextViewNewVerLabel = 2131230733;
        public static final int btn_cancel = 2131230747;
        public static final int btn_confirm = 2131230746;
        public static final int btn_finish = 2131230726;
        public static final int btn_login = 2131230723;
        public static final int btn_logout = 2131230725;
        public static final int btn_pay = 2131230724;
        public static final int btn_uploadUserInfo = 2131230721;
        public static final int button1 = 2131230741;
        public static final int button2 = 2131230740;
        public static final int customProgressBar = 2131230737;
        public static final int custom_content = 2131230750;
        public static final int edittext_input = 2131230748;
        public static final int image = 2131230727;
        public static final int imageView2 = 2131230739;
        public static final int imageView3 = 2131230743;
        public static final int layout_input = 2131230745;
        public static final int linearLayout1 = 2131230728;
        public static final int linearLayout2 = 2131230729;
        public static final int linearLayout3 = 2131230732;
        public static final int main_content = 2131230751;
        public static final int qk_img_loading = 2131230749;
        public static final int textView1 = 2131230736;
        public static final int textView3 = 2131230742;
        public static final int textView4 = 2131230744;
        public static final int textViewCurVerLabel = 2131230730;
        public static final int tool_bar = 2131230720;
        public static final int tv_userInfo = 2131230722;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int hx_update = 2130903041;
        public static final int input_ui = 2130903042;
        public static final int qk_game_view_loading = 2130903043;
        public static final int splash = 2130903044;
        public static final int splash_85 = 2130903045;
        public static final int splash_warning = 2130903046;
        public static final int webview = 2130903047;
    }

    public static final class string {
        public static final int app_id = 2131099653;
        public static final int app_name = 2131099648;
        public static final int engine_version = 2131099711;
        public static final int hx_apkName = 2131099670;
        public static final int hx_channel_id = 2131099671;
        public static final int hx_channel_id_tiger = 2131099672;
        public static final int hx_copyfinishtip = 2131099661;
        public static final int hx_copytip = 2131099660;
        public static final int hx_crash_log_url = 2131099706;
        public static final int hx_currentres = 2131099665;
        public static final int hx_exitno = 2131099664;
        public static final int hx_exittip = 2131099662;
        public static final int hx_exityes = 2131099663;
        public static final int hx_flurryid = 2131099709;
        public static final int hx_getfilelistfail = 2131099656;
        public static final int hx_getinternetfail = 2131099655;
        public static final int hx_getversionfail = 2131099658;
        public static final int hx_latestres = 2131099666;
        public static final int hx_no_space_tip = 2131099705;
        public static final int hx_please_download_new = 2131099710;
        public static final int hx_splash_time = 2131099659;
        public static final int hx_strinfo_big_update_tip = 2131099694;
        public static final int hx_strinfo_day = 2131099679;
        public static final int hx_strinfo_detail_hour = 2131099683;
        public static final int hx_strinfo_detail_minute = 2131099684;
        public static final int hx_strinfo_download_fail = 2131099701;
        public static final int hx_strinfo_download_fail_tip = 2131099688;
        public static final int hx_strinfo_download_finish_tip = 2131099687;
        public static final int hx_strinfo_download_finish_tip2 = 2131099699;
        public static final int hx_strinfo_downloading_tip = 2131099689;
        public static final int hx_strinfo_exit = 2131099693;
        public static final int hx_strinfo_game_name = 2131099686;
        public static final int hx_strinfo_go_on = 2131099695;
        public static final int hx_strinfo_hour = 2131099681;
        public static final int hx_strinfo_minute = 2131099682;
        public static final int hx_strinfo_month = 2131099678;
        public static final int hx_strinfo_net_connect_retry_tip = 2131099702;
        public static final int hx_strinfo_res_error = 2131099707;
        public static final int hx_strinfo_res_error_verify = 2131099708;
        public static final int hx_strinfo_retry = 2131099692;
        public static final int hx_strinfo_software_update = 2131099696;
        public static final int hx_strinfo_start_download = 2131099685;
        public static final int hx_strinfo_sure = 2131099700;
        public static final int hx_strinfo_tian = 2131099680;
        public static final int hx_strinfo_update = 2131099698;
        public static final int hx_strinfo_update_fail_tip = 2131099690;
        public static final int hx_strinfo_update_immediate = 2131099697;
        public static final int hx_strinfo_update_retry_tip = 2131099691;
        public static final int hx_strinfo_updating_tip = 2131099703;
        public static final int hx_strinfo_year = 2131099677;
        public static final int hx_update_default_select_url = 2131099675;
        public static final int hx_update_log_url = 2131099704;
        public static final int hx_update_need_select = 2131099676;
        public static final int hx_update_select_url = 2131099673;
        public static final int hx_update_url = 2131099668;
        public static final int hx_updatetips = 2131099667;
        public static final int hx_verfile_name = 2131099669;
        public static final int hx_verfile_select_name = 2131099674;
        public static final int hx_version_url = 2131099712;
        public static final int hx_version_url_inner = 2131099713;
        public static final int hx_versionisold = 2131099657;
        public static final int innet = 2131099654;
        public static final int product_code = 2131099651;
        public static final int product_id = 2131099652;
        public static final int product_key = 2131099650;
        public static final int product_res = 2131099649;
    }

    public static final class style {
        public static final int qk_game_style_loading = 2131034112;
        public static final int startup = 2131034113;
    }
}
