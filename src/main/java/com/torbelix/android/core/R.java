package com.torbelix.android.core;

public final class R {
    public static final class bool {
        public static final int firebase_performance_collection_deactivated = 2131034118;
    }

    public static final class id {
        public static final int acquired = 2131427376;

        public static final int action_adblock_to_whitelist = 2131427381;

        public static final int action_bm_to_globalsettings = 2131427389;

        public static final int action_bm_to_history = 2131427390;

        public static final int action_bookmark = 2131427391;

        public static final int action_bookmarks_to_bookmarkeditor = 2131427392;

        public static final int action_browservpn_to_locations = 2131427393;

        public static final int action_btn_close = 2131427394;

        public static final int action_cancel = 2131427395;

        public static final int action_clear_download_history = 2131427396;

        public static final int action_clear_recent = 2131427397;

        public static final int action_copy = 2131427400;

        public static final int action_create_folder = 2131427401;

        public static final int action_decrypt_share = 2131427402;

        public static final int action_decrypt_to = 2131427403;

        public static final int action_delete = 2131427404;

        public static final int action_details = 2131427405;

        public static final int action_device_wide_to_cm_perm_dwvpn = 2131427406;

        public static final int action_device_wide_to_dwlocations = 2131427407;

        public static final int action_dnsselector_to_editor = 2131427409;

        public static final int action_edit = 2131427410;

        public static final int action_encrypt = 2131427411;

        public static final int action_encrypt_to = 2131427412;

        public static final int action_global_book_viewer = 2131427413;

        public static final int action_global_detailsDialog = 2131427414;

        public static final int action_global_exo_viewer = 2131427415;

        public static final int action_global_image_viewer = 2131427416;

        public static final int action_global_inputDialog = 2131427417;

        public static final int action_global_messageDialog = 2131427418;

        public static final int action_global_pdf_viewer = 2131427419;

        public static final int action_global_to_adblock = 2131427420;

        public static final int action_global_to_appwidgets = 2131427421;

        public static final int action_global_to_bookmarks = 2131427422;

        public static final int action_global_to_browser = 2131427423;

        public static final int action_global_to_browsershield = 2131427424;

        public static final int action_global_to_browservpn = 2131427425;

        public static final int action_global_to_cm_custom_modes = 2131427426;

        public static final int action_global_to_cm_perm_camera_1 = 2131427427;

        public static final int action_global_to_cm_perm_storage = 2131427428;

        public static final int action_global_to_cm_vpn_1 = 2131427429;

        public static final int action_global_to_cm_webshield_1 = 2131427430;

        public static final int action_global_to_cm_webshield_3 = 2131427431;

        public static final int action_global_to_confirm_account = 2131427432;

        public static final int action_global_to_device_wide = 2131427433;

        public static final int action_global_to_dnsselector = 2131427434;

        public static final int action_global_to_login = 2131427435;

        public static final int action_global_to_manage_password = 2131427436;

        public static final int action_global_to_my_account = 2131427437;

        public static final int action_global_to_password_manager = 2131427438;

        public static final int action_global_to_pin = 2131427439;

        public static final int action_global_to_privacy_statistics = 2131427440;

        public static final int action_global_to_rewards = 2131427441;

        public static final int action_global_to_search_engine = 2131427442;

        public static final int action_global_to_securityscan = 2131427443;

        public static final int action_global_to_speeddialeditor = 2131427444;

        public static final int action_global_to_upsell = 2131427446;

        public static final int action_global_to_vault = 2131427447;

        public static final int action_global_to_web_shield = 2131427448;

        public static final int action_global_to_zonesettings = 2131427449;

        public static final int action_global_vaultMain = 2131427450;

        public static final int action_global_viewOptionsDialog = 2131427451;

        public static final int action_global_warningDialog = 2131427452;

        public static final int action_globalsettings_to_about = 2131427453;

        public static final int action_globalsettings_to_appearance = 2131427454;

        public static final int action_globalsettings_to_developers = 2131427455;

        public static final int action_globalsettings_to_security = 2131427456;

        public static final int action_head = 2131427457;

        public static final int action_history_to_zonehistory = 2131427458;

        public static final int action_icon = 2131427459;

        public static final int action_item_holder = 2131427461;

        public static final int action_main_to_browsermenu = 2131427462;

        public static final int action_main_to_cm_perm_camera_2 = 2131427463;

        public static final int action_main_to_downloadTo = 2131427464;

        public static final int action_main_to_onboarding = 2131427465;

        public static final int action_main_to_pm = 2131427466;

        public static final int action_main_to_scanner = 2131427467;

        public static final int action_main_to_switch_to_asb = 2131427468;

        public static final int action_main_to_tabs = 2131427469;

        public static final int action_main_to_thankyou = 2131427470;

        public static final int action_move = 2131427476;

        public static final int action_pick = 2131427477;

        public static final int action_privacy_statistics_to_time_period = 2131427478;

        public static final int action_rename = 2131427479;

        public static final int action_scan_to_infected_files = 2131427480;

        public static final int action_search = 2131427481;

        public static final int action_sortby = 2131427482;

        public static final int action_title = 2131427484;

        public static final int action_vaultMain_to_vaultDownloadManager = 2131427485;

        public static final int action_vaultMain_to_vaultDownloadSettings = 2131427486;

        public static final int action_vault_downloadsettings_to_paths = 2131427487;

        public static final int action_viewas = 2131427488;

        public static final int action_zonesettings_to_searchengines = 2131427489;

        public static final int address_autocomplete = 2131427494;

        public static final int address_bar = 2131427495;

        public static final int app_toolbar = 2131427510;

        public static final int appbar = 2131427511;

        public static final int appbar_collapsed = 2131427512;

        public static final int appbar_expanded = 2131427513;

        public static final int appbar_expanded_autocomplete = 2131427514;

        public static final int avast_content = 2131427522;

        public static final int avast_title = 2131427523;

        public static final int bm_content = 2131427535;

        public static final int body = 2131427536;

        public static final int bookViewer = 2131427537;

        public static final int bottom_bar = 2131427539;

        public static final int browser_compose_view = 2131427554;

        public static final int browser_content = 2131427555;

        public static final int bt1 = 2131427556;

        public static final int bt2 = 2131427557;

        public static final int bt4 = 2131427558;

        public static final int btn_add_tab = 2131427560;

        public static final int btn_badge = 2131427561;

        public static final int btn_cancel = 2131427563;

        public static final int btn_cert_details = 2131427564;

        public static final int btn_close = 2131427565;

        public static final int btn_close_learnmore = 2131427566;

        public static final int btn_continue = 2131427567;

        public static final int btn_delete = 2131427568;

        public static final int btn_drawer = 2131427569;

        public static final int btn_findinpage_close = 2131427572;

        public static final int btn_findinpage_next = 2131427573;

        public static final int btn_findinpage_prev = 2131427574;

        public static final int btn_fullscreen = 2131427575;

        public static final int btn_go_pro = 2131427576;

        public static final int btn_learnmore = 2131427579;

        public static final int btn_negative = 2131427580;

        public static final int btn_new_zone = 2131427581;

        public static final int btn_next = 2131427582;

        public static final int btn_open = 2131427583;

        public static final int btn_positive = 2131427584;

        public static final int btn_prev = 2131427585;

        public static final int btn_remove = 2131427586;

        public static final int btn_spc = 2131427591;

        public static final int btn_submit = 2131427592;

        public static final int btn_zonesettings = 2131427594;

        public static final int bullet_ads = 2131427595;

        public static final int bullet_dnt = 2131427596;

        public static final int bullet_history = 2131427597;

        public static final int bullet_https = 2131427598;

        public static final int bullet_vpn = 2131427599;

        public static final int camera_preview = 2131427604;

        public static final int cb_download_without_asking = 2131427608;

        public static final int cb_select_all = 2131427609;

        public static final int chrome = 2131427621;

        public static final int compose_view_about = 2131427636;

        public static final int compose_view_accountconfirm = 2131427637;

        public static final int compose_view_activation_code = 2131427638;

        public static final int compose_view_adblock = 2131427639;

        public static final int compose_view_antivirus = 2131427640;

        public static final int compose_view_appearance = 2131427641;

        public static final int compose_view_appwidgets = 2131427642;

        public static final int compose_view_av_infected_files = 2131427643;

        public static final int compose_view_bookmarkeditor = 2131427644;

        public static final int compose_view_bookmarks = 2131427645;

        public static final int compose_view_browser_menu = 2131427646;

        public static final int compose_view_browser_vpn = 2131427647;

        public static final int compose_view_browsershield = 2131427648;

        public static final int compose_view_browservpn_locations = 2131427649;

        public static final int compose_view_dns_editor = 2131427651;

        public static final int compose_view_dns_selector = 2131427652;

        public static final int compose_view_dwvpn = 2131427653;

        public static final int compose_view_feedback = 2131427654;

        public static final int compose_view_globalsettings = 2131427655;

        public static final int compose_view_history_screen = 2131427656;

        public static final int compose_view_home_screen = 2131427657;

        public static final int compose_view_managepassword = 2131427658;

        public static final int compose_view_managesync = 2131427659;

        public static final int compose_view_modesettings = 2131427660;

        public static final int compose_view_myaccount = 2131427661;

        public static final int compose_view_onboarding = 2131427662;

        public static final int compose_view_passwordmanager = 2131427663;

        public static final int compose_view_privacy_statistics = 2131427665;

        public static final int compose_view_rewards_screen = 2131427666;

        public static final int compose_view_search_engines = 2131427668;

        public static final int compose_view_security = 2131427669;

        public static final int compose_view_security_scan = 2131427670;

        public static final int compose_view_signin = 2131427671;

        public static final int compose_view_speed_dial = 2131427672;

        public static final int compose_view_splash = 2131427673;

        public static final int compose_view_thankyou = 2131427674;

        public static final int compose_view_time_period = 2131427675;

        public static final int compose_view_upsell = 2131427676;

        public static final int compose_view_webshield = 2131427677;

        public static final int compose_view_whitelist = 2131427678;

        public static final int compose_view_zone_history_screen = 2131427679;

        public static final int confirmpassword_holder = 2131427682;

        public static final int confirmpassword_input = 2131427683;

        public static final int connection_status = 2131427684;

        public static final int control_holder = 2131427692;

        public static final int controls = 2131427693;

        public static final int deepLink_auth_login = 2131427723;

        public static final int deepLink_devicewide = 2131427724;

        public static final int deepLink_devicewide_cm = 2131427725;

        public static final int deepLink_reward_promo = 2131427726;

        public static final int deeplink_add_favorite = 2131427727;

        public static final int deeplink_add_favorite_site = 2131427728;

        public static final int deeplink_addressbar_text = 2131427729;

        public static final int deeplink_browse = 2131427731;

        public static final int deeplink_home = 2131427732;

        public static final int deeplink_onboarding = 2131427733;

        public static final int deeplink_openurl = 2131427734;

        public static final int deeplink_purchase = 2131427735;

        public static final int deeplink_scanner = 2131427737;

        public static final int deeplink_search = 2131427738;

        public static final int deeplink_tabs = 2131427739;

        public static final int deeplink_vault = 2131427740;

        public static final int deeplink_zonesettings = 2131427741;

        public static final int desc_new_zone = 2131427746;

        public static final int desc_pro_empty = 2131427747;

        public static final int detailsDialog = 2131427753;

        public static final int detection_card = 2131427754;

        public static final int detection_content = 2131427755;

        public static final int detection_title = 2131427756;

        public static final int dev_activetiers_apply = 2131427757;

        public static final int dev_activetiers_config = 2131427758;

        public static final int dev_activetiers_desc = 2131427759;

        public static final int dev_activetiers_title = 2131427760;

        public static final int dev_crashes_get = 2131427761;

        public static final int dev_crashes_header = 2131427762;

        public static final int dev_crashlytics_apply = 2131427763;

        public static final int dev_crashlytics_header = 2131427764;

        public static final int dev_crashlytics_userid = 2131427765;

        public static final int dev_crashlytics_userid_holder = 2131427766;

        public static final int dev_diverse_title = 2131427767;

        public static final int dev_doodle_apply = 2131427768;

        public static final int dev_doodle_config = 2131427769;

        public static final int dev_doodle_desc = 2131427770;

        public static final int dev_doodle_title = 2131427771;

        public static final int dev_forced_pro_apply = 2131427772;

        public static final int dev_forced_pro_config = 2131427773;

        public static final int dev_forced_pro_desc = 2131427774;

        public static final int dev_forced_pro_title = 2131427775;

        public static final int dev_group_rc = 2131427776;

        public static final int dev_nav_to_av = 2131427777;

        public static final int dev_promocard_apply = 2131427778;

        public static final int dev_promocard_config = 2131427779;

        public static final int dev_promocard_desc = 2131427780;

        public static final int dev_promocard_last = 2131427781;

        public static final int dev_promocard_sample = 2131427782;

        public static final int dev_promocard_sid = 2131427783;

        public static final int dev_promocard_title = 2131427784;

        public static final int dev_promocard_vd = 2131427785;

        public static final int dev_rc_desc = 2131427786;

        public static final int dev_rc_use_tweaks = 2131427787;

        public static final int dev_record_logs = 2131427788;

        public static final int dev_record_logs_get = 2131427789;

        public static final int dev_record_logs_header = 2131427790;

        public static final int dev_remove_rewards = 2131427791;

        public static final int dev_repopeeker_header = 2131427792;

        public static final int dev_show_repopeeker = 2131427793;

        public static final int dev_show_whats_new = 2131427794;

        public static final int dev_upsell_desc = 2131427795;

        public static final int dev_upsell_title = 2131427796;

        public static final int dev_upsell_v1 = 2131427797;

        public static final int dev_upsell_v2 = 2131427798;

        public static final int dev_upsell_v3 = 2131427799;

        public static final int dev_upsell_v4 = 2131427800;

        public static final int dev_upsell_v5 = 2131427801;

        public static final int dev_upsell_v6 = 2131427802;

        public static final int dialog_backdrop = 2131427805;

        public static final int dialog_body = 2131427806;

        public static final int dialog_content = 2131427808;

        public static final int dialog_footer = 2131427809;

        public static final int dialog_frame = 2131427810;

        public static final int dialog_title = 2131427812;

        public static final int divider = 2131427821;

        public static final int download_list = 2131427822;

        public static final int download_manager = 2131427823;

        public static final int download_settings = 2131427824;

        public static final int downloader = 2131427825;

        public static final int editor = 2131427860;

        public static final int empty_list_indicator = 2131427863;

        public static final int empty_list_indicator_layout = 2131427864;

        public static final int et_filename = 2131427871;

        public static final int et_findinpage_query = 2131427872;

        public static final int et_folder = 2131427873;

        public static final int et_name = 2131427874;

        public static final int exoViewer = 2131427876;

        public static final int exo_bottom_bar = 2131427881;

        public static final int exo_buffering = 2131427882;

        public static final int exo_center_controls = 2131427883;

        public static final int exo_controls_background = 2131427888;

        public static final int exo_duration = 2131427889;

        public static final int exo_play_pause = 2131427906;

        public static final int exo_position = 2131427908;

        public static final int exo_progress = 2131427910;

        public static final int expand_collapse = 2131427927;

        public static final int favicon = 2131427934;

        public static final int find_in_page_bar = 2131427944;

        public static final int find_in_page_bar_container = 2131427945;

        public static final int focus_thief = 2131427964;

        public static final int group_go_pro = 2131427978;

        public static final int group_zone = 2131427979;

        public static final int group_zone_new = 2131427980;

        public static final int grp_header = 2131427983;

        public static final int guide_bottom = 2131427984;

        public static final int guide_end = 2131427985;

        public static final int guide_middle = 2131427986;

        public static final int guide_middle_img = 2131427987;

        public static final int guide_start = 2131427988;

        public static final int guide_top = 2131427989;

        public static final int holder_input = 2131427996;

        public static final int icon_mode_empty = 2131428008;

        public static final int imageView = 2131428015;

        public static final int imageViewer = 2131428016;

        public static final int image_viewer_ui = 2131428017;

        public static final int img_animation = 2131428018;

        public static final int img_header = 2131428020;

        public static final int img_logo = 2131428021;

        public static final int info_card = 2131428026;

        public static final int input = 2131428027;

        public static final int inputDialog = 2131428028;

        public static final int input_holder = 2131428029;

        public static final int iv_cancel = 2131428037;

        public static final int iv_delete = 2131428038;

        public static final int iv_icon = 2131428039;

        public static final int iv_info = 2131428040;

        public static final int iv_pause = 2131428041;

        public static final int iv_play = 2131428042;

        public static final int iv_rename = 2131428043;

        public static final int iv_resume = 2131428044;

        public static final int iv_retry = 2131428045;

        public static final int iv_select = 2131428046;

        public static final int iv_share = 2131428047;

        public static final int label = 2131428062;

        public static final int lbl_expireson = 2131428065;

        public static final int lbl_fingerprint_sha1 = 2131428066;

        public static final int lbl_fingerprint_sha256 = 2131428067;

        public static final int lbl_fingerprints = 2131428068;

        public static final int lbl_issuedby = 2131428069;

        public static final int lbl_issuedby_cname = 2131428070;

        public static final int lbl_issuedby_oname = 2131428071;

        public static final int lbl_issuedby_ouname = 2131428072;

        public static final int lbl_issuedon = 2131428073;

        public static final int lbl_issuedto = 2131428074;

        public static final int lbl_issuedto_cname = 2131428075;

        public static final int lbl_issuedto_oname = 2131428076;

        public static final int lbl_issuedto_ouname = 2131428077;

        public static final int lbl_serialnumber = 2131428078;

        public static final int lbl_validity = 2131428079;

        public static final int loadingCircle = 2131428090;

        public static final int lv_direction = 2131428093;

        public static final int lv_field = 2131428094;

        public static final int main_content = 2131428095;

        public static final int main_overlay = 2131428098;

        public static final int media_list = 2131428124;

        public static final int menu_back = 2131428126;

        public static final int menu_close_all_tabs = 2131428127;

        public static final int menu_forward = 2131428129;

        public static final int menu_group_mode = 2131428130;

        public static final int menu_group_tab = 2131428131;

        public static final int menu_home = 2131428132;

        public static final int menu_mode_create = 2131428135;

        public static final int menu_mode_settings = 2131428136;

        public static final int menu_more = 2131428137;

        public static final int menu_new_tab = 2131428138;

        public static final int messageDialog = 2131428143;

        public static final int microphone = 2131428144;

        public static final int mode_tab = 2131428149;

        public static final int nav_about = 2131428182;

        public static final int nav_adblock = 2131428183;

        public static final int nav_appearance = 2131428184;

        public static final int nav_appwidgets = 2131428185;

        public static final int nav_avinfectedfiles = 2131428186;

        public static final int nav_bookmarkeditor = 2131428187;

        public static final int nav_bookmarks = 2131428188;

        public static final int nav_browsermenu = 2131428189;

        public static final int nav_browsershield = 2131428190;

        public static final int nav_browservpn = 2131428191;

        public static final int nav_confirm_account = 2131428204;

        public static final int nav_developers = 2131428206;

        public static final int nav_device_wide = 2131428207;

        public static final int nav_dnseditor = 2131428208;

        public static final int nav_dnsselector = 2131428209;

        public static final int nav_downloadTo = 2131428210;

        public static final int nav_dwlocations = 2131428211;

        public static final int nav_feedback = 2131428212;

        public static final int nav_globalsettings = 2131428213;

        public static final int nav_history = 2131428214;

        public static final int nav_locations = 2131428216;

        public static final int nav_main = 2131428217;

        public static final int nav_manage_password = 2131428218;

        public static final int nav_my_account = 2131428219;

        public static final int nav_onboarding = 2131428220;

        public static final int nav_password_manager = 2131428221;

        public static final int nav_privacy_statistics_time_period = 2131428224;

        public static final int nav_privacystatistics = 2131428225;

        public static final int nav_rewards = 2131428227;

        public static final int nav_scanner = 2131428228;

        public static final int nav_searchengines = 2131428229;

        public static final int nav_security = 2131428230;

        public static final int nav_securityscan = 2131428231;

        public static final int nav_signin = 2131428232;

        public static final int nav_speeddialeditor = 2131428233;

        public static final int nav_splash = 2131428234;

        public static final int nav_switchtoasb = 2131428235;

        public static final int nav_tabs = 2131428237;

        public static final int nav_thankyou = 2131428238;

        public static final int nav_upsell = 2131428239;

        public static final int nav_vault = 2131428240;

        public static final int nav_web_shield = 2131428241;

        public static final int nav_whitelist = 2131428242;

        public static final int nav_zonehistory = 2131428243;

        public static final int nav_zonesettings = 2131428244;

        public static final int navigation_bar = 2131428245;

        public static final int page_loader = 2131428274;

        public static final int pager = 2131428275;

        public static final int password_holder = 2131428281;

        public static final int password_input = 2131428282;

        public static final int path_list_holder = 2131428286;

        public static final int pb_progress = 2131428287;

        public static final int pdfViewer = 2131428288;

        public static final int pdfview = 2131428289;

        public static final int picker_bar = 2131428293;

        public static final int player = 2131428296;

        public static final int pro_badge_yearly = 2131428305;

        public static final int pro_content_1 = 2131428306;

        public static final int pro_content_2 = 2131428307;

        public static final int pro_title = 2131428308;

        public static final int product_content = 2131428309;

        public static final int product_title = 2131428310;

        public static final int progress_bar = 2131428311;

        public static final int reader = 2131428323;

        public static final int recent_files = 2131428324;

        public static final int recent_list = 2131428325;

        public static final int recent_list_divider = 2131428326;

        public static final int recents_title = 2131428327;

        public static final int recycler_view = 2131428329;

        public static final int rewards_content = 2131428331;

        public static final int rewards_title = 2131428332;

        public static final int scan = 2131428346;

        public static final int scanner_overlay = 2131428347;

        public static final int scroll_content = 2131428353;

        public static final int search_engine = 2131428360;

        public static final int security = 2131428369;

        public static final int seek_bar = 2131428370;

        public static final int separator = 2131428388;

        public static final int settings_auto_reconnect = 2131428389;

        public static final int settings_download_paths = 2131428390;

        public static final int settings_item_about = 2131428391;

        public static final int settings_item_appearance = 2131428392;

        public static final int settings_item_appheader = 2131428393;

        public static final int settings_item_appwidgets = 2131428394;

        public static final int settings_item_devicewide = 2131428397;

        public static final int settings_item_dw_vpn = 2131428398;

        public static final int settings_item_feedback = 2131428399;

        public static final int settings_item_mediavault = 2131428400;

        public static final int settings_item_myaccount = 2131428401;

        public static final int settings_item_security = 2131428402;

        public static final int settings_item_userheader = 2131428403;

        public static final int settings_path = 2131428404;

        public static final int settings_tab_title_dw = 2131428405;

        public static final int settings_tab_title_tenta = 2131428406;

        public static final int shadow = 2131428407;

        public static final int sld_btn_back = 2131428417;

        public static final int sld_btn_forward = 2131428418;

        public static final int sld_dropdown = 2131428419;

        public static final int sld_giftbox = 2131428420;

        public static final int sld_menu = 2131428421;

        public static final int sld_tenta_mini_icon = 2131428422;

        public static final int sld_vpn_coverage_browser = 2131428423;

        public static final int sld_vpn_coverage_dw = 2131428424;

        public static final int sld_vpn_toggle = 2131428425;

        public static final int sp_certificates = 2131428434;

        public static final int spine_holder = 2131428441;

        public static final int spine_list = 2131428442;

        public static final int spine_pager = 2131428443;

        public static final int spine_tabs = 2131428444;

        public static final int subtitle_header = 2131428472;

        public static final int sv_path = 2131428476;

        public static final int swipe_refresh_layout = 2131428477;

        public static final int swiper = 2131428478;

        public static final int tab_card_shadow = 2131428481;

        public static final int tab_close = 2131428482;

        public static final int tab_dependent = 2131428483;

        public static final int tab_title = 2131428484;

        public static final int tabs_content = 2131428485;

        public static final int tabshot = 2131428486;

        public static final int text = 2131428500;

        public static final int title = 2131428519;

        public static final int title_header = 2131428521;

        public static final int title_mode_empty = 2131428522;

        public static final int toolbar = 2131428526;

        public static final int tooltip_body = 2131428527;

        public static final int tooltip_button = 2131428528;

        public static final int tooltip_title = 2131428529;

        public static final int tr_expanded_autocomplete = 2131428533;

        public static final int tv_barrier = 2131428542;

        public static final int tv_content = 2131428543;

        public static final int tv_expireson = 2131428544;

        public static final int tv_filename = 2131428545;

        public static final int tv_findinpage_result = 2131428546;

        public static final int tv_fingerprint_sha1 = 2131428547;

        public static final int tv_fingerprint_sha256 = 2131428548;

        public static final int tv_folder = 2131428549;

        public static final int tv_header = 2131428550;

        public static final int tv_issuedby_cname = 2131428551;

        public static final int tv_issuedby_oname = 2131428552;

        public static final int tv_issuedby_ouname = 2131428553;

        public static final int tv_issuedon = 2131428554;

        public static final int tv_issuedto_cname = 2131428555;

        public static final int tv_issuedto_oname = 2131428556;

        public static final int tv_issuedto_ouname = 2131428557;

        public static final int tv_label = 2131428558;

        public static final int tv_lastmodified = 2131428559;

        public static final int tv_message = 2131428560;

        public static final int tv_name = 2131428561;

        public static final int tv_origin = 2131428562;

        public static final int tv_origin_label = 2131428563;

        public static final int tv_path = 2131428564;

        public static final int tv_serialnumber = 2131428565;

        public static final int tv_size = 2131428566;

        public static final int tv_state = 2131428567;

        public static final int tv_title = 2131428568;

        public static final int tv_total_files = 2131428569;

        public static final int tv_total_size = 2131428570;

        public static final int tv_zone = 2131428571;

        public static final int tv_zone_label = 2131428572;

        public static final int txt_title = 2131428574;

        public static final int vaultDownloadManager = 2131428580;

        public static final int vaultDownloadPaths = 2131428581;

        public static final int vaultDownloadSettings = 2131428582;

        public static final int vaultMain = 2131428583;

        public static final int vault_tabs = 2131428584;

        public static final int viewOptionsDialog = 2131428587;

        public static final int viewPager = 2131428588;

        public static final int warningDialog = 2131428600;

        public static final int zone_card_content = 2131428616;

        public static final int zone_drag_helper = 2131428617;

        public static final int zone_pager = 2131428618;

        public static final int zones_content = 2131428619;

        public static final int zones_motion_content = 2131428620;
    }

    public static final class integer {
        public static final int anim_duration_default = 2131492866;

        public static final int anim_duration_short = 2131492867;
    }

    public static final class layout {
        public static final int action_bottom_bar = 2131623964;

        public static final int action_bottom_bar_item = 2131623965;

        public static final int activity_main = 2131623966;

        public static final int addressbar = 2131623968;

        public static final int browser_certificate_dialog = 2131623978;

        public static final int browser_dialog = 2131623979;

        public static final int browser_dialog_textcontent = 2131623980;

        public static final int browser_download_confirm = 2131623981;

        public static final int browser_download_to_popup = 2131623982;

        public static final int browser_secure_dialog = 2131623983;

        public static final int combo_text_label = 2131623987;

        public static final int dlg_account_updated = 2131624007;

        public static final int dlg_malware_block = 2131624008;

        public static final int dlg_sync_needspassphrase = 2131624009;

        public static final int dlg_sync_passphrase = 2131624010;

        public static final int dlg_sync_setpassphrase = 2131624011;

        public static final int findinpage_bar = 2131624032;

        public static final int fr_about = 2131624034;

        public static final int fr_account_confirm = 2131624035;

        public static final int fr_account_signin = 2131624036;

        public static final int fr_activation_code = 2131624037;

        public static final int fr_adblock = 2131624038;

        public static final int fr_antivirus = 2131624039;

        public static final int fr_appearance = 2131624040;

        public static final int fr_appwidgets = 2131624041;

        public static final int fr_avinfectedfiles = 2131624042;

        public static final int fr_bookmarkeditor = 2131624043;

        public static final int fr_bookmarks = 2131624044;

        public static final int fr_browser = 2131624045;

        public static final int fr_browsermenu_content = 2131624046;

        public static final int fr_browsershield = 2131624047;

        public static final int fr_browservpn = 2131624048;

        public static final int fr_developers = 2131624051;

        public static final int fr_devicewide = 2131624052;

        public static final int fr_dnseditor = 2131624053;

        public static final int fr_dnsselector = 2131624054;

        public static final int fr_feedback = 2131624055;

        public static final int fr_globalsettings = 2131624056;

        public static final int fr_history = 2131624057;

        public static final int fr_home = 2131624058;

        public static final int fr_locations = 2131624059;

        public static final int fr_main = 2131624060;

        public static final int fr_manage_sync = 2131624061;

        public static final int fr_managepassword = 2131624062;

        public static final int fr_my_account = 2131624063;

        public static final int fr_onboarding = 2131624064;

        public static final int fr_passwordmanager = 2131624065;

        public static final int fr_privacystatistics = 2131624067;

        public static final int fr_rewards = 2131624069;

        public static final int fr_scanner = 2131624070;

        public static final int fr_searchengines = 2131624071;

        public static final int fr_security = 2131624072;

        public static final int fr_securityscan = 2131624073;

        public static final int fr_speeddialeditor = 2131624074;

        public static final int fr_splash = 2131624075;

        public static final int fr_switchtoasb = 2131624076;

        public static final int fr_tabs = 2131624077;

        public static final int fr_thankyou = 2131624078;

        public static final int fr_timeperiod = 2131624079;

        public static final int fr_upsell = 2131624080;

        public static final int fr_vault_downloadmanager = 2131624081;

        public static final int fr_vault_downloadsettings = 2131624082;

        public static final int fr_vault_downloadsettings_paths = 2131624083;

        public static final int fr_vault_main = 2131624084;

        public static final int fr_vault_viewer_audiovideo = 2131624085;

        public static final int fr_vault_viewer_book = 2131624086;

        public static final int fr_vault_viewer_image = 2131624087;

        public static final int fr_vault_viewer_image_pager = 2131624088;

        public static final int fr_vault_viewer_pdf = 2131624089;

        public static final int fr_web_shield = 2131624090;

        public static final int fr_whitelist = 2131624091;

        public static final int fr_zone_history = 2131624092;

        public static final int fr_zones = 2131624093;

        public static final int fr_zonesettings = 2131624094;

        public static final int fragment_modal_progress = 2131624095;

        public static final int moving_fab = 2131624116;

        public static final int speeddial_item = 2131624191;

        public static final int speeddial_item_add = 2131624192;

        public static final int switchtoasb_learnmore = 2131624196;

        public static final int tab_grid_item = 2131624197;

        public static final int vault_appbar = 2131624202;

        public static final int vault_details_multiple = 2131624203;

        public static final int vault_details_single = 2131624204;

        public static final int vault_download_list_item = 2131624205;

        public static final int vault_download_path_settings_item = 2131624206;

        public static final int vault_folder_select_bar = 2131624207;

        public static final int vault_folder_sortby = 2131624208;

        public static final int vault_home_media_list_header = 2131624209;

        public static final int vault_list = 2131624210;

        public static final int vault_list_empty_indicator = 2131624211;

        public static final int vault_list_item_detailed = 2131624212;

        public static final int vault_list_item_detailed_folder = 2131624213;

        public static final int vault_list_item_grid = 2131624214;

        public static final int vault_list_item_grid_media = 2131624215;

        public static final int vault_list_item_grid_vault = 2131624216;

        public static final int vault_list_item_recent_expand = 2131624217;

        public static final int vault_list_item_section = 2131624218;

        public static final int vault_list_item_simple = 2131624219;

        public static final int vault_list_refreshable = 2131624220;

        public static final int vault_local_media_list_header = 2131624221;

        public static final int vault_navigation_bar = 2131624222;

        public static final int vault_popup_input = 2131624223;

        public static final int vault_viewer_book_bookmark = 2131624224;

        public static final int vault_viewer_book_search = 2131624225;

        public static final int vault_viewer_book_spine_list = 2131624226;

        public static final int vault_viewer_book_toc = 2131624227;

        public static final int vault_viewer_video_controls = 2131624228;

        public static final int vault_viewer_video_player = 2131624229;

        public static final int vault_viewer_warning = 2131624230;

        public static final int zone_card = 2131624231;

        public static final int zone_card_empty_indicator = 2131624232;
    }

    public static final class menu {
        public static final int nav_bottom_browser = 2131755008;

        public static final int nav_bottom_tabs = 2131755009;

        public static final int tabs_popup = 2131755011;

        public static final int vault_book_viewer = 2131755012;

        public static final int vault_download_manager = 2131755013;

        public static final int vault_folder = 2131755014;

        public static final int vault_folder_select = 2131755015;

        public static final int vault_home = 2131755016;

        public static final int vault_local_folder = 2131755017;

        public static final int vault_local_root = 2131755018;

        public static final int vault_local_select = 2131755019;

        public static final int vault_picker_vault = 2131755020;

        public static final int vault_recent_files = 2131755021;
    }

    public static final class navigation {
        public static final int navigation_graph_main = 2131886080;

        public static final int navigation_graph_vault = 2131886083;
    }

    public static final class string {
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2132082983;

        public static final int default_web_client_id = 2132083115;

        public static final int firebase_database_url = 2132083340;

        public static final int gcm_defaultSenderId = 2132083342;

        public static final int google_api_key = 2132083348;

        public static final int google_app_id = 2132083349;

        public static final int google_crash_reporting_api_key = 2132083350;

        public static final int google_storage_bucket = 2132083351;

        public static final int project_id = 2132084116;
    }

    public static final class style {
        public static final int AddressBarEditor = 2132148224;

        public static final int AddressBarEditor_Dark = 2132148225;

        public static final int AddressBarEditor_Default = 2132148226;

        public static final int AddressBarEditor_Light = 2132148227;

        public static final int AddressBarWidget = 2132148228;

        public static final int AddressBarWidget_Dark = 2132148229;

        public static final int AddressBarWidget_Default = 2132148230;

        public static final int AddressBarWidget_Default_Downloader = 2132148231;

        public static final int AddressBarWidget_Default_SecurityOk = 2132148232;

        public static final int AddressBarWidget_Default_SecurityWarning = 2132148233;

        public static final int AddressBarWidget_Light = 2132148234;

        public static final int BaseTheme_DarkActionBar_Vault = 2132148516;

        public static final int TentaTheme_DarkActionBar_Vault = 2132148798;

        public static final int TentaTheme_Overlay_AppBar_Vault = 2132148807;

        public static final int TentaTheme_Overlay_Custom_Translucent_SPC = 2132148823;

        public static final int TentaTheme_Overlay_Custom_ZoneCard = 2132148824;

        public static final int TentaTheme_Overlay_SecurePrivate_Translucent_SPC = 2132148833;

        public static final int TentaTheme_Overlay_SecurePrivate_ZoneCard = 2132148834;

        public static final int TentaTheme_Overlay_Secure_Translucent_SPC = 2132148829;

        public static final int TentaTheme_Overlay_Secure_ZoneCard = 2132148830;

        public static final int TentaTheme_Overlay_Settings_Aux = 2132148836;

        public static final int TentaTheme_Overlay_Settings_Green = 2132148837;

        public static final int TentaTheme_Overlay_Settings_MyAccount = 2132148838;

        public static final int TentaTheme_Overlay_Settings_MyAccount_Email = 2132148839;

        public static final int TentaTheme_Overlay_Settings_Purple = 2132148840;

        public static final int TentaTheme_Overlay_Settings_Vault = 2132148841;

        public static final int TentaTheme_Overlay_Settings_Zone = 2132148842;

        public static final int TentaTheme_ZoneSettings_Custom = 2132148849;

        public static final int TentaTheme_ZoneSettings_Secure = 2132148850;

        public static final int TentaTheme_ZoneSettings_SecurePrivate = 2132148851;

        public static final int TentaWidget_AppBar_Vault = 2132148854;

        public static final int TentaWidget_Toolbar_Vault = 2132148988;

        public static final int TentaWidget_Vault_NavigationBar = 2132148991;
    }

    public static final class xml {
        public static final int provider_paths = 2132279302;

        public static final int scene_browser = 2132279310;
    }
}
