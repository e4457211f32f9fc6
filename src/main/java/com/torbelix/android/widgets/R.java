package com.torbelix.android.widgets;

public final class R {

    public static final class id {
        public static final int deepLink_devicewide = 2131427724;

        public static final int deepLink_devicewide_cm = 2131427725;

        public static final int deeplink_add_favorite_site = 2131427728;

        public static final int deeplink_addressbar_text = 2131427729;

        public static final int deeplink_addressbar_voice = 2131427730;

        public static final int deeplink_onboarding = 2131427733;

        public static final int deeplink_openurl = 2131427734;

        public static final int deeplink_qsconfig = 2131427736;

        public static final int home = 2131427997;
    }

    public static final class xml {
        public static final int blog_news_widget_provider = 2132279297;

        public static final int dw_vpn_box_widget_provider = 2132279298;

        public static final int dw_vpn_widget_provider = 2132279299;

        public static final int fav_sites_widget_provider = 2132279300;

        public static final int fav_sites_widget_provider_neutral = 2132279301;

        public static final int quick_search_box_widget_provider = 2132279303;

        public static final int quick_search_box_widget_provider_neutral = 2132279304;

        public static final int quick_search_widget_provider = 2132279305;
    }
}
