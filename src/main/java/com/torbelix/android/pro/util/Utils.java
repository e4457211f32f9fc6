package com.torbelix.android.pro.util;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.torbelix.android.R;

/**
 * Billing helpers of the pro screens.
 */
public final class Utils {

    private Utils() { }

    /**
     * How a pro membership is billed, told by the period its SKU names ("dwvpn.monthly",
     * "dwvpn.buynow.yearly", ...). labelRes names it, with one argument for the price.
     */
    public enum BillingType {
        NONE(R.string.account_pro_billingtype_none),
        CANCELLED(R.string.account_pro_billingtype_cancelled),
        WEEKLY(R.string.account_pro_billingtype_weekly),
        MONTHLY(R.string.account_pro_billingtype_monthly),
        MONTH3(R.string.account_pro_billingtype_month3),
        MONTH6(R.string.account_pro_billingtype_month6),
        SEASONAL(R.string.account_pro_billingtype_seasonal),
        YEARLY(R.string.account_pro_billingtype_yearly);

        @StringRes public final int labelRes;

        BillingType(@StringRes int labelRes) {
            this.labelRes = labelRes;
        }

        /** The billing type of the period the SKU names; NONE for no SKU or one without a period. */
        public static BillingType fromSku(@Nullable String sku) {
            if (sku == null) return NONE;
            final String s = sku.toLowerCase();
            // The 3 and 6 month periods are checked before the plain month.
            if (s.contains("week")) return WEEKLY;
            if (s.contains("3month") || s.contains("month3")) return MONTH3;
            if (s.contains("6month") || s.contains("month6")) return MONTH6;
            if (s.contains("season")) return SEASONAL;
            if (s.contains("year")) return YEARLY;
            if (s.contains("month")) return MONTHLY;
            return NONE;
        }
    }
}
