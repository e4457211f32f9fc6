package com.torbelix.android.logic;

public final class R {

  public static final class attr {

    public static final int state_connected = 0x7f0404ab;
    public static final int state_connecting = 0x7f0404ac;
    public static final int state_locationdown = 0x7f0404b4;
    public static final int state_nonetwork = 0x7f0404b5;
    public static final int state_notconnected = 0x7f0404b6;
    public static final int state_setup = 0x7f0404b7;
  }

  public static final class color {

    public static final int color_accent = 0x7f0600b6;
    public static final int color_error = 0x7f0600bb;
    public static final int color_on_accent = 0x7f0600bd;
    public static final int color_on_error = 0x7f0600c1;
    public static final int color_on_surface = 0x7f0600c3;
    public static final int color_surface = 0x7f0600cd;
    public static final int favicon_gen_background = 0x7f060181;
    public static final int favicon_gen_foreground = 0x7f060182;
  }

  public static final class dimen {

    public static final int card_icon_size = 0x7f07011d;
    public static final int elevation_high = 0x7f0701d1;
    public static final int favicon_fallback_text_size = 0x7f07020a;
  }

  public static final class drawable {

    public static final int ic_other_file_library_placeholder = 0x7f0811b7;
    public static final int ic_other_file_placeholder = 0x7f0811b8;
    public static final int ic_flag_default = 0x7f08114e;
    public static final int ic_comics_placeholder = 0x7f081112;
    public static final int ic_apk_library_placeholder = 0x7f0810e5;
    public static final int ic_document_library_placeholder = 0x7f08111f;
    public static final int ic_apk_placeholder = 0x7f0810e6;
    public static final int ic_audio_library_placeholder = 0x7f0810f1;
    public static final int ic_csv_placeholder = 0x7f081116;
    public static final int ic_comic_library_placeholder = 0x7f081111;
    public static final int ic_folder_placeholder = 0x7f081178;
    public static final int ic_ebook_placeholder = 0x7f081135;
    public static final int ic_html_placeholder = 0x7f081181;
    public static final int ic_pdf_placeholder = 0x7f0811bc;
    public static final int ic_ebook_library_placeholder = 0x7f081134;
    public static final int ic_download_progress_placeholder = 0x7f081128;
    public static final int ic_download_fail_placeholder = 0x7f081126;
    public static final int ic_document_placeholder = 0x7f081120;
    public static final int ic_docx_placeholder = 0x7f081122;
    public static final int ic_download_complete_placeholder = 0x7f081124;
    public static final int ic_rar_placeholder = 0x7f0811cb;
    public static final int ic_audio_placeholder = 0x7f0810f2;
    public static final int ic_image_library_placeholder = 0x7f081186;
    public static final int ic_psd_placeholder = 0x7f0811c8;
    public static final int ic_image_placeholder = 0x7f081187;
    public static final int ic_notification_placeholder = 0x7f0811b1;
    public static final int ic_video_library_placeholder = 0x7f0811f9;
    public static final int ic_xlsx_placeholder = 0x7f081206;
    public static final int ic_txt_placeholder = 0x7f0811f0;
    public static final int ic_video_placeholder = 0x7f0811fa;
    public static final int ic_zip_placeholder = 0x7f08120e;
    public static final int ic_xml_placeholder = 0x7f081208;
    public static final int ic_vpn_lock_placeholder = 0x7f0811fe;
    public static final int ic_flag_new_zealand_placeholder = 0x7f081164;
    public static final int ic_flag_lithuania_placeholder = 0x7f08115e;
    public static final int ic_flag_moldova_placeholder = 0x7f081160;
    public static final int ic_flag_germany_placeholder = 0x7f081152;
    public static final int ic_flag_greece_placeholder = 0x7f081154;
    public static final int ic_flag_hongkong_placeholder = 0x7f081156;
    public static final int ic_flag_india_placeholder = 0x7f081158;
    public static final int ic_flag_singapore_placeholder = 0x7f081166;
    public static final int ic_flag_ireland_placeholder = 0x7f08115a;
    public static final int ic_flag_south_africa_placeholder = 0x7f081168;
    public static final int ic_flag_japan_placeholder = 0x7f08115c;
    public static final int ic_flag_south_korea_placeholder = 0x7f08116a;
    public static final int ic_flag_spain_placeholder = 0x7f08116c;
    public static final int ic_flag_switzerland_placeholder = 0x7f08116e;
    public static final int ic_flag_taiwan_placeholder = 0x7f081170;
    public static final int ic_flag_turkey_placeholder = 0x7f081172;
    public static final int ic_flag_netherlands_placeholder = 0x7f081162;
    public static final int ic_flag_canada_placeholder = 0x7f08114b;
    public static final int ic_flag_unitedstates_placeholder = 0x7f081176;
    public static final int ic_flag_france_placeholder = 0x7f081150;
    public static final int ic_flag_unitedkingdom_placeholder = 0x7f081174;
    public static final int ic_flag_colombia_placeholder = 0x7f08114d;
    public static final int ic_flag_brazil_placeholder = 0x7f081149;
    public static final int ic_flag_australia_placeholder = 0x7f081147;
    public static final int ic_logo_mini_placeholder = 0x7f081196;
  }

  public static final class id {

    public static final int ctx_saveimageto = 0x7f0b0178;
    public static final int cb_download_without_asking = 0x7f0b0118;
    public static final int keypad_ok = 0x7f0b02dc;
    public static final int keypad_x = 0x7f0b02dd;
    public static final int ctx_openimageinnewtab = 0x7f0b0175;
    public static final int ctx_copyimageaddress = 0x7f0b0172;
    public static final int keypad_9 = 0x7f0b02db;
    public static final int keypad_8 = 0x7f0b02da;
    public static final int qsconfig_nav_host_fragment = 0x7f0b03dd;
    public static final int keypad_0 = 0x7f0b02d2;
    public static final int keypad_2 = 0x7f0b02d4;
    public static final int keypad_1 = 0x7f0b02d3;
    public static final int keypad_4 = 0x7f0b02d6;
    public static final int keypad_3 = 0x7f0b02d5;
    public static final int keypad_6 = 0x7f0b02d8;
    public static final int keypad_5 = 0x7f0b02d7;
    public static final int keypad_7 = 0x7f0b02d9;
    public static final int ctx_shareimage = 0x7f0b017b;
    public static final int ctx_openlinkinnewtab = 0x7f0b0176;
    public static final int ctx_copylinktext = 0x7f0b0174;
    public static final int ctx_copylinkaddress = 0x7f0b0173;
    public static final int ctx_saveimage = 0x7f0b0177;
    public static final int ctx_sharelink = 0x7f0b017c;
    public static final int main_nav_host_fragment = 0x7f0b0300;
    public static final int ctx_savelinkto = 0x7f0b017a;
    public static final int header_img = 0x7f0b0298;
    public static final int btn_secondary = 0x7f0b0105;
    public static final int txt_title = 0x7f0b04de;
    public static final int ctx_savelink = 0x7f0b0179;
    public static final int btn_info = 0x7f0b00f9;
    public static final int btn_later = 0x7f0b00fa;
    public static final int btn_action = 0x7f0b00e7;
    public static final int btn_close = 0x7f0b00ed;
    public static final int txt_content = 0x7f0b04dd;
    public static final int db_debug_fab = 0x7f0b0187;
  }

  public static final class layout {

    public static final int homescreen_card_promo = 0x7f0e00a0;
    public static final int speeddial_item = 0x7f0e00ff;
    public static final int browser_download_confirm = 0x7f0e002d;
    public static final int speeddial_item_add = 0x7f0e0100;
    public static final int activity_vpn_permission = 0x7f0e001f;
    public static final int moving_fab = 0x7f0e00b4;
  }

  public static final class plurals {

    public static final int mv_notification_decrypt_finished = 0x7f13000c;
    public static final int mv_notification_download_failed = 0x7f13000d;
    public static final int mv_notification_download_running = 0x7f13000e;
    public static final int mv_notification_download_succeeded = 0x7f13000f;
    public static final int mv_notification_copy_finished = 0x7f13000b;
    public static final int mv_notification_encrypt_finished = 0x7f130010;
    public static final int mv_notification_move_finished = 0x7f130011;
    public static final int set_pin_msg_blocked = 0x7f13001a;
  }

  public static final class raw {

    public static final int error_bad_certificate_light = 0x7f140001;
    public static final int error_bad_certificate_light_css = 0x7f140002;
    public static final int error_common_light_css = 0x7f140003;
    public static final int error_connection_light = 0x7f140004;
    public static final int error_connection_light_css = 0x7f140005;
    public static final int error_name_not_resolved_light = 0x7f140006;
    public static final int error_name_not_resolved_light_css = 0x7f140007;
    public static final int error_unexpected_light = 0x7f140008;
    public static final int error_unexpected_light_css = 0x7f140009;
    public static final int error_webshield_light = 0x7f14000a;
    public static final int error_webshield_light_css = 0x7f14000b;
  }

  public static final class string {

    public static final int account_pro_billingtype_month6 = 0x7f15006e;
    public static final int download_confirm_title = 0x7f150212;
    public static final int account_pro_billingtype_month3 = 0x7f15006d;
    public static final int dw_title = 0x7f150231;
    public static final int locstate_connected = 0x7f150334;
    public static final int account_pro_billingtype_weekly = 0x7f150072;
    public static final int account_pro_billingtype_cancelled = 0x7f15006c;
    public static final int account_pro_billingtype_monthly = 0x7f15006f;
    public static final int account_pro_billingtype_seasonal = 0x7f150071;
    public static final int account_pro_billingtype_yearly = 0x7f150073;
    public static final int account_pro_billingtype_none = 0x7f150070;


    public static final int snack_shortcut_disabled = 0x7f150699;
    public static final int set_pin_msg_enroll = 0x7f15064d;
    public static final int hlt_documents = 0x7f1502bb;
    public static final int notification_channel_vault_desc = 0x7f150483;
    public static final int tenta_clipboard = 0x7f15075a;
    public static final int disconnect = 0x7f1501e8;
    public static final int hlt_apks = 0x7f1502b8;
    public static final int notification_channel_promo_title = 0x7f150482;
    public static final int notification_group_sites_title = 0x7f150488;
    public static final int notification_group_sites_desc = 0x7f150487;
    public static final int toast_anchortextempty = 0x7f15076c;
    public static final int toast_clipboarderror = 0x7f15076e;
    public static final int toast_erroropening = 0x7f150770;
    public static final int notification_channel_bvpn_desc = 0x7f15047a;
    public static final int notification_channel_vault_title = 0x7f150484;
    public static final int location_simplestate_locationdown = 0x7f15031f;
    public static final int notification_attendant_sync = 0x7f150477;
    public static final int notification_vpn_dw_all = 0x7f15048a;
    public static final int notification_vpn_dw_some = 0x7f15048b;
    public static final int mv_title_root_vault = 0x7f1503e5;
    public static final int notification_channel_dwvpn_desc = 0x7f15047d;
    public static final int notification_group_general_desc = 0x7f150485;
    public static final int set_pin_msg_change = 0x7f15064a;
    public static final int browser_vpn_connecting = 0x7f1500fa;
    public static final int location_simplestate_connecting = 0x7f15031e;
    public static final int notification_channel_fcm_desc = 0x7f15047f;
    public static final int location_simplestate_notconnected = 0x7f150320;
    public static final int reward_deal_title = 0x7f1505a5;
    public static final int reward_reporter_title = 0x7f1505b6;
    public static final int reward_interval_days_earned = 0x7f1505ad;
    public static final int reward_loyalty_title = 0x7f1505b2;
    public static final int mv_notification_copy_progress = 0x7f1503d2;
    public static final int notification_channel_attendant_title = 0x7f150479;
    public static final int mv_notification_decrypt_progress = 0x7f1503d3;
    public static final int mv_notification_move_progress = 0x7f1503d5;
    public static final int notification_channel_dwvpn_title = 0x7f15047e;
    public static final int reward_interval_days_pending = 0x7f1505af;
    public static final int reward_interval_months_earned = 0x7f1505b0;
    public static final int reward_interval_months_pending = 0x7f1505b1;
    public static final int snack_noconnection = 0x7f150698;
    public static final int reward_referral_title = 0x7f1505b5;
    public static final int strength_fingerprint_error = 0x7f15072c;
    public static final int notification_attendant_nuking_domain = 0x7f150474;
    public static final int vpn_not_supported = 0x7f150796;
    public static final int notification_group_general_title = 0x7f150486;
    public static final int mv_share_title = 0x7f1503e1;
    public static final int yes = 0x7f15079c;
    public static final int reward_share_title = 0x7f1505b7;
    public static final int notification_channel_promo_desc = 0x7f150481;
    public static final int set_pin_msg_mismatch = 0x7f15064e;
    public static final int set_pin_msg_reset = 0x7f15064f;
    public static final int location_simplestate_connected = 0x7f15031d;
    public static final int locstate_connecting = 0x7f150335;
    public static final int locstate_disconnected = 0x7f150336;
    public static final int browser_vpn_down = 0x7f1500fb;
    public static final int locstate_down = 0x7f150337;
    public static final int hlt_other = 0x7f1502be;
    public static final int strength_fingerprint_failed = 0x7f15072d;
    public static final int strength_initial_clean = 0x7f15072e;
    public static final int hlt_comics = 0x7f1502ba;
    public static final int set_pin_msg_confirm = 0x7f15064b;
    public static final int notification_channel_bvpn_title = 0x7f15047b;
    public static final int notification_attendant_powering_off = 0x7f150475;
    public static final int mv_title_root_local = 0x7f1503e4;
    public static final int progress_change_pincode = 0x7f150590;
    public static final int set_pin_msg_default = 0x7f15064c;
    public static final int strength_reset = 0x7f150731;
    public static final int no = 0x7f150468;
    public static final int hlt_videos = 0x7f1502bf;
    public static final int snack_error_auth_create_account = 0x7f150692;
    public static final int set_pin_msg_success = 0x7f150650;
    public static final int hlt_audio = 0x7f1502b9;
    public static final int notification_vpn_zone = 0x7f15048c;
    public static final int strength_blocked = 0x7f15072b;
    public static final int mv_share_subject = 0x7f1503e0;
    public static final int notification_channel_fcm_title = 0x7f150480;
    public static final int mv_notification_encrypt_progress = 0x7f1503d4;
    public static final int notification_attendant_cleaning_up = 0x7f150473;
    public static final int strength_moderate_icon = 0x7f150730;
    public static final int strength_too_short_icon = 0x7f150735;
    public static final int hlt_ebooks = 0x7f1502bc;
    public static final int strength_too_short = 0x7f150734;
    public static final int snack_error_auth_login = 0x7f150694;
    public static final int strength_strong_icon = 0x7f150733;
    public static final int snack_error_auth_confirm_emailchange = 0x7f150691;
    public static final int strength_strong = 0x7f150732;
    public static final int snack_error_auth_resend = 0x7f150695;
    public static final int reward_other_title = 0x7f1505b3;
    public static final int hlt_images = 0x7f1502bd;
    public static final int notification_attendant_resetting_body = 0x7f150476;
    public static final int notification_mimic_transferred = 0x7f150489;
    public static final int snack_error_auth_change_email = 0x7f150690;
    public static final int strength_weak = 0x7f150736;
    public static final int strength_moderate = 0x7f15072f;
    public static final int strength_weak_icon = 0x7f150737;
    public static final int ssp_pro_ws = 0x7f150705;
    public static final int notification_channel_attendant_desc = 0x7f150478;
    public static final int snack_error_auth_default = 0x7f150693;
    public static final int ctx_savelink = 0x7f15019c;
    public static final int ctx_savelinkto = 0x7f15019d;
    public static final int ctx_sharelink = 0x7f15019f;
    public static final int locstate_nonetwork = 0x7f150338;
    public static final int ctx_saveimage = 0x7f15019a;
    public static final int ctx_copyimageaddress = 0x7f150195;
    public static final int ctx_openlinkinnewtab = 0x7f150199;
    public static final int ctx_copylinkaddress = 0x7f150196;
    public static final int ctx_openimageinnewtab = 0x7f150198;
    public static final int ctx_shareimage = 0x7f15019e;
    public static final int ctx_copylinktext = 0x7f150197;
    public static final int ctx_saveimageto = 0x7f15019b;
  }

  public static final class style {

    public static final int TentaTheme_Invisible = 0x7f160244;

  }

  public static final class xml {

    public static final int remote_config_defaults = 0x7f18000a;
    public static final int remote_config_defaults_alpha = 0x7f18000b;
  }
}
