package com.torbelix.android.repo.main;

public final class R {
  public static final class array {
    public static final int init_bookmark_icons = 2130903047;

    public static final int init_bookmark_titles = 2130903048;

    public static final int init_bookmark_urls = 2130903049;

    public static final int scantype_adblock_action = 2130903054;

    public static final int scantype_adblock_body = 2130903055;

    public static final int scantype_adblock_title = 2130903056;

    public static final int scantype_antivirus_action = 2130903057;

    public static final int scantype_antivirus_body = 2130903058;

    public static final int scantype_antivirus_title = 2130903059;

    public static final int scantype_censorship_action = 2130903060;

    public static final int scantype_censorship_body = 2130903061;

    public static final int scantype_censorship_title = 2130903062;

    public static final int scantype_dwvpn_action = 2130903063;

    public static final int scantype_dwvpn_body = 2130903064;

    public static final int scantype_dwvpn_title = 2130903065;

    public static final int scantype_encbrowsing_action = 2130903066;

    public static final int scantype_encbrowsing_body = 2130903067;

    public static final int scantype_encbrowsing_title = 2130903068;

    public static final int scantype_encstorage_action = 2130903069;

    public static final int scantype_encstorage_body = 2130903070;

    public static final int scantype_encstorage_title = 2130903071;

    public static final int scantype_pin_action = 2130903072;

    public static final int scantype_pin_body = 2130903073;

    public static final int scantype_pin_title = 2130903074;

    public static final int scantype_privatebrowsing_action = 2130903075;

    public static final int scantype_privatebrowsing_body = 2130903076;

    public static final int scantype_privatebrowsing_title = 2130903077;

    public static final int scantype_securedns_action = 2130903078;

    public static final int scantype_securedns_body = 2130903079;

    public static final int scantype_securedns_title = 2130903080;

    public static final int scantype_brasarel_action = 2130903081;

    public static final int scantype_brasarel_body = 2130903082;

    public static final int scantype_brasarel_title = 2130903083;

    public static final int scantype_webshield_action = 2130903084;

    public static final int scantype_webshield_body = 2130903085;

    public static final int scantype_webshield_title = 2130903086;
  }

  public static final class color {
    public static final int color_scan_ignored = 2131099848;

    public static final int color_scan_issue = 2131099849;

    public static final int color_scan_passed = 2131099850;

    public static final int securitymode_bg_custom = 2131100824;

    public static final int securitymode_bg_secure = 2131100825;

    public static final int securitymode_bg_secureprivate = 2131100826;

    public static final int securitymode_tint_custom = 2131100831;

    public static final int securitymode_tint_secure = 2131100832;

    public static final int securitymode_tint_secureprivate = 2131100833;
  }

  public static final class drawable {
    public static final int ic_amazon_placeholder = 2131235042;

    public static final int ic_bing_placeholder = 2131235067;

    public static final int ic_duckduckgo_placeholder = 2131235114;

    public static final int ic_ebay_placeholder = 2131235121;

    public static final int ic_google_placeholder = 2131235197;

    public static final int ic_imdb_placeholder = 2131235209;

    public static final int ic_mode_custom_placeholder = 2131235232;

    public static final int ic_mode_secure_placeholder = 2131235234;

    public static final int ic_mode_secureprivate_placeholder = 2131235236;

    public static final int ic_onesearch_placeholder = 2131235252;

    public static final int ic_seznam_placeholder = 2131235295;

    public static final int ic_startpage_placeholder = 2131235303;

    public static final int ic_vimeo_placeholder = 2131235324;

    public static final int ic_wikipedia_placeholder = 2131235332;

    public static final int ic_yahoo_placeholder = 2131235338;

    public static final int ic_youtube_placeholder = 2131235340;

    public static final int scantype_adblock_icon = 2131235447;

    public static final int scantype_antivirus_icon = 2131235448;

    public static final int scantype_censorship_icon = 2131235449;

    public static final int scantype_dwvpn_icon = 2131235450;

    public static final int scantype_encbrowsing_icon = 2131235451;

    public static final int scantype_encstorage_icon = 2131235452;

    public static final int scantype_pin_icon = 2131235453;

    public static final int scantype_privatebrowsing_icon = 2131235454;

    public static final int scantype_securedns_icon = 2131235455;

    public static final int scantype_brasarel_icon = 2131235456;

    public static final int scantype_webshield_icon = 2131235457;
  }

  public static final class plurals {
    public static final int scantype_antivirus_title_issue = 2131951641;
  }

  public static final class string {
    public static final int app_name = 2132082847;

    public static final int empty = 2132083254;

    public static final int scantype_adblock_action_ignored = 2132084154;

    public static final int scantype_adblock_action_issue = 2132084155;

    public static final int scantype_adblock_action_passed = 2132084156;

    public static final int scantype_adblock_body_ignored = 2132084157;

    public static final int scantype_adblock_body_issue = 2132084158;

    public static final int scantype_adblock_body_passed = 2132084159;

    public static final int scantype_adblock_title_ignored = 2132084160;

    public static final int scantype_adblock_title_issue = 2132084161;

    public static final int scantype_adblock_title_passed = 2132084162;

    public static final int scantype_antivirus_action_ignored = 2132084163;

    public static final int scantype_antivirus_action_issue = 2132084164;

    public static final int scantype_antivirus_action_passed = 2132084165;

    public static final int scantype_antivirus_body_ignored = 2132084166;

    public static final int scantype_antivirus_body_issue = 2132084167;

    public static final int scantype_antivirus_body_passed = 2132084168;

    public static final int scantype_antivirus_title_ignored = 2132084169;

    public static final int scantype_antivirus_title_passed = 2132084170;

    public static final int scantype_censorship_action_ignored = 2132084171;

    public static final int scantype_censorship_action_issue = 2132084172;

    public static final int scantype_censorship_action_passed = 2132084173;

    public static final int scantype_censorship_body_ignored = 2132084174;

    public static final int scantype_censorship_body_issue = 2132084175;

    public static final int scantype_censorship_body_passed = 2132084176;

    public static final int scantype_censorship_title_ignored = 2132084177;

    public static final int scantype_censorship_title_issue = 2132084178;

    public static final int scantype_censorship_title_passed = 2132084179;

    public static final int scantype_dwvpn_action_ignored = 2132084180;

    public static final int scantype_dwvpn_action_issue = 2132084181;

    public static final int scantype_dwvpn_action_passed = 2132084182;

    public static final int scantype_dwvpn_body_ignored = 2132084183;

    public static final int scantype_dwvpn_body_issue = 2132084184;

    public static final int scantype_dwvpn_body_passed = 2132084185;

    public static final int scantype_dwvpn_title_ignored = 2132084186;

    public static final int scantype_dwvpn_title_issue = 2132084187;

    public static final int scantype_dwvpn_title_passed = 2132084188;

    public static final int scantype_encbrowsing_action_ignored = 2132084189;

    public static final int scantype_encbrowsing_action_issue = 2132084190;

    public static final int scantype_encbrowsing_action_passed = 2132084191;

    public static final int scantype_encbrowsing_body_ignored = 2132084192;

    public static final int scantype_encbrowsing_body_issue = 2132084193;

    public static final int scantype_encbrowsing_body_passed = 2132084194;

    public static final int scantype_encbrowsing_title_ignored = 2132084195;

    public static final int scantype_encbrowsing_title_issue = 2132084196;

    public static final int scantype_encbrowsing_title_passed = 2132084197;

    public static final int scantype_encstorage_action_ignored = 2132084198;

    public static final int scantype_encstorage_action_issue = 2132084199;

    public static final int scantype_encstorage_action_passed = 2132084200;

    public static final int scantype_encstorage_body_ignored = 2132084201;

    public static final int scantype_encstorage_body_issue = 2132084202;

    public static final int scantype_encstorage_body_passed = 2132084203;

    public static final int scantype_encstorage_title_ignored = 2132084204;

    public static final int scantype_encstorage_title_issue = 2132084205;

    public static final int scantype_encstorage_title_passed = 2132084206;

    public static final int scantype_pin_action_ignored = 2132084207;

    public static final int scantype_pin_action_issue = 2132084208;

    public static final int scantype_pin_action_passed = 2132084209;

    public static final int scantype_pin_body_ignored = 2132084210;

    public static final int scantype_pin_body_issue = 2132084211;

    public static final int scantype_pin_body_passed = 2132084212;

    public static final int scantype_pin_title_ignored = 2132084213;

    public static final int scantype_pin_title_issue = 2132084214;

    public static final int scantype_pin_title_passed = 2132084215;

    public static final int scantype_privatebrowsing_action_ignored = 2132084216;

    public static final int scantype_privatebrowsing_action_issue = 2132084217;

    public static final int scantype_privatebrowsing_action_passed = 2132084218;

    public static final int scantype_privatebrowsing_body_ignored = 2132084219;

    public static final int scantype_privatebrowsing_body_issue = 2132084220;

    public static final int scantype_privatebrowsing_body_passed = 2132084221;

    public static final int scantype_privatebrowsing_title_ignored = 2132084222;

    public static final int scantype_privatebrowsing_title_issue = 2132084223;

    public static final int scantype_privatebrowsing_title_passed = 2132084224;

    public static final int scantype_securedns_action_ignored = 2132084225;

    public static final int scantype_securedns_action_issue = 2132084226;

    public static final int scantype_securedns_action_passed = 2132084227;

    public static final int scantype_securedns_body_ignored = 2132084228;

    public static final int scantype_securedns_body_issue = 2132084229;

    public static final int scantype_securedns_body_passed = 2132084230;

    public static final int scantype_securedns_title_ignored = 2132084231;

    public static final int scantype_securedns_title_issue = 2132084232;

    public static final int scantype_securedns_title_passed = 2132084233;

    public static final int scantype_brasarel_action_ignored = 2132084234;

    public static final int scantype_brasarel_action_issue = 2132084235;

    public static final int scantype_brasarel_action_passed = 2132084236;

    public static final int scantype_brasarel_body_ignored = 2132084237;

    public static final int scantype_brasarel_body_issue = 2132084238;

    public static final int scantype_brasarel_body_passed = 2132084239;

    public static final int scantype_brasarel_title_ignored = 2132084240;

    public static final int scantype_brasarel_title_issue = 2132084241;

    public static final int scantype_brasarel_title_passed = 2132084242;

    public static final int scantype_webshield_action_ignored = 2132084243;

    public static final int scantype_webshield_action_issue = 2132084244;

    public static final int scantype_webshield_action_passed = 2132084245;

    public static final int scantype_webshield_body_ignored = 2132084246;

    public static final int scantype_webshield_body_issue = 2132084247;

    public static final int scantype_webshield_body_passed = 2132084248;

    public static final int scantype_webshield_title_ignored = 2132084249;

    public static final int scantype_webshield_title_issue = 2132084250;

    public static final int scantype_webshield_title_passed = 2132084251;

    public static final int security_mode_custom = 2132084285;

    public static final int security_mode_custom_desc = 2132084286;

    public static final int security_mode_custom_new = 2132084288;

    public static final int security_mode_secure = 2132084291;

    public static final int security_mode_secure_desc = 2132084292;

    public static final int security_mode_secureprivate = 2132084293;

    public static final int security_mode_secureprivate_desc = 2132084294;

    public static final int tenta_home = 2132084572;
  }
}
