package com.torbelix.android.adblock;

public final class R {
  public static final class string {
    public static final int adblock_title_balanced = 2132082830;

    public static final int adblock_title_essential = 2132082831;

    public static final int adblock_title_off = 2132082832;

    public static final int adblock_title_strict = 2132082833;
  }
}
