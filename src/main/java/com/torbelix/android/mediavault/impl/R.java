package com.torbelix.android.mediavault.impl;

public final class R {
  public static final class string {
    public static final int mv_share_subject = 2132083680;

    public static final int mv_share_title = 2132083681;
  }
}
