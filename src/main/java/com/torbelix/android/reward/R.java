package com.torbelix.android.reward;

public final class R {
  public static final class string {
    public static final int reward_err_already_applied = 0x7f1505a6;

    public static final int reward_err_expired = 0x7f1505a7;

    public static final int reward_err_internal = 0x7f1505a8;

    public static final int reward_err_invalid_promocode = 0x7f1505a9;

    public static final int reward_err_promo_not_found = 0x7f1505aa;

    public static final int reward_err_restrict_owned = 0x7f1505ab;
  }
}
