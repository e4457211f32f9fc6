package com.torbelix.android.utils;

public final class R {
  public static final class bool {
    public static final int portrait = 0x7f050009;
  }

  public static final class dimen {
    public static final int card_bg_gradient_radius = 0x7f070116;

    public static final int location_list_flag_size = 0x7f07024a;
  }

  public static final class string {
    public static final int language_iso_code = 0x7f1502fd;

    public static final int screen_orientation = 0x7f15061c;

    public static final int screen_resolution = 0x7f15061d;

    public static final int screen_size = 0x7f15061e;

    public static final int screen_swidth = 0x7f15061f;
  }
}
