package com.torbelix.android.vpn;

public final class R {

    public static final class color {

        public static final int color_accent = 2131099830;
    }

    public static final class drawable {

        public static final int ic_logo_mini_placeholder = 2131235222;
    }
}
