package com.torbelix.android.components.upsell

import org.apache.commons.lang3.StringUtils

/**
 * Billing intervals
 */
enum class BillingPeriod {
    /**
     * Monthly plan
     */
    MONTH,

    /**
     * Yearly plan
     */
    YEAR;

    /**
     * Test if given SKU corresponds to a billing
     *
     * @param sku SKU Identifier
     * @return TRUE if matches this billing
     */
    fun matches(sku: String): Boolean {
        // Substring match, case-sensitive. A SKU containing both "monthly" and "yearly" matches
        // both periods.
        if (StringUtils.contains(sku, "monthly") && this == MONTH) {
            return true
        }
        return StringUtils.contains(sku, "yearly") && this == YEAR
    }
}
