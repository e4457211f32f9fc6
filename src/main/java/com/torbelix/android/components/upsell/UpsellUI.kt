package com.torbelix.android.components.upsell

import android.content.Context
import com.avast.android.secure.browser.billing.offers.ProOffer
import com.torbelix.android.R
import com.torbelix.android.utils.TentaUtils
import java.text.NumberFormat
import java.util.Currency

/**
 * Abstract UI version for dynamic upsell. We use a different class definition for every variant.
 *
 * @param premiumIncluded Premium features are included in the variant?
 */
abstract class UpsellUI(
        /**
         * Premium features are included in this variant?
         */
        val premiumIncluded: Boolean) {
    /**
     * Variant Enabled
     *
     * @return is this variant enabled?
     */
    val enabled = true

    /**
     * Generate the badge (discount percentage) based on yearly price
     *
     * @param context      Current context to access resources
     * @param yearlyTier   Yearly tier information
     * @param strikePrice  Striked price (monthly*12)
     * @return String value of the badge
     */
    open fun applyBadgeText(context: Context, yearlyTier: ProOffer, strikePrice: Float): String {
        // Truncating the ratio rounds the discount up. Example: 29,990,000 micros is 29.99; 29.99
        // / 59.88 * 100 = 50.08, which truncates to 50, so the badge shows 100 - 50 = 50.
        return context.getString(R.string.pro_best_deal,
                (100 - (yearlyTier.storePriceMicros / 1000000f * 100 / strikePrice).toInt()).toString())
    }

    /**
     * Generate the text for the monthly label
     *
     * @param context     Current context to access resources
     * @param monthlyTier Monthly tier information
     * @return Applied information over the "%s / month"
     */
    open fun applyMonthlyPrice(context: Context, monthlyTier: ProOffer): String {
        // The introductory price replaces the store price whenever its micros amount is non-zero.
        return context.getString(R.string.pro_price_month, if (monthlyTier.introductoryPriceAmountMicros == 0L) monthlyTier.storePrice else monthlyTier.introductoryPrice)
    }

    /**
     * Custom formater of yearly price. Designed to be overrided by implementations
     *
     * @param context     Current context to access resources
     * @param yearlyTier  Yearly tier information
     * @param format      Customized NumberFormat used to format the price
     * @param strikePrice Striked price (monthly*12)
     * @return List of String values, which are a custom label and a billed price
     */
    open fun applyYearlyPrice(context: Context, yearlyTier: ProOffer, format: NumberFormat, strikePrice: Float): List<String> {
        return getDefaultYearlyPriceText(context, yearlyTier, format, strikePrice)
    }

    /**
     * Extract the default label for the yearly price
     *
     * @param context     Context to access text resources
     * @param yearlyTier  Yearly tier information
     * @param format      Customized NumberFormat used to format the price
     * @param strokePrice Striked price (monthly*12)
     * @return List of String values, which are a custom label and a billed price
     */
    open fun getDefaultYearlyPriceText(context: Context, yearlyTier: ProOffer, format: NumberFormat, strokePrice: Float): List<String> {
        // The introductory price takes precedence when its micros amount is non-zero.
        val billing = if (yearlyTier.introductoryPriceAmountMicros == 0L) yearlyTier.storePrice else yearlyTier.introductoryPrice
        val style: MutableList<String> = mutableListOf()
        // Entry order is fixed: strike price first, billed price second. Each entry gets a
        // trailing space.
        style.add(format.format(strokePrice.toDouble()) + " ")
        style.add(billing + " ")
        return style
    }

    /**
     * Create pricing number format class instance
     *
     * @param context      Context to access text resources
     * @param currencyCode 3-letter currency code
     * @return Instance of [NumberFormat]
     */
    open fun getNumberFormat(context: Context, currencyCode: String): NumberFormat {
        // The app locale sets separators and symbol placement. The currency is set afterwards, so
        // the symbol follows the offer and not the locale.
        val format = NumberFormat.getCurrencyInstance(TentaUtils.getApplicationLocale(context))
        // Caps decimals at two, e.g. 59.88.
        format.maximumFractionDigits = 2
        // Currency.getInstance throws IllegalArgumentException for codes that are not ISO 4217.
        format.currency = Currency.getInstance(currencyCode)
        return format
    }

    /**
     * Striked price generation based on monthly tier price
     *
     * @param monthlyTier Monthly tier information
     * @return amount
     */
    open fun getStrikedPrice(monthlyTier: ProOffer?): Float {
        // A null tier throws NullPointerException. Example: 4,990,000 micros gives 12 * 4.99 =
        // 59.88.
        return 12 * (monthlyTier?.storePriceMicros!! / 1000000f)
    }

    /**
     * Is this variant defined as trial-only?
     *
     * @return TRUE if trial-only. FALSE if premium included
     */
    fun isTrialOnly(): Boolean {
        // enabled is always true, so this reduces to !premiumIncluded. Among the shown variants
        // only V4 is trial-only.
        return enabled && !premiumIncluded
    }

    companion object {
        /**
         * Common factory for variants
         *
         * @param variant variant identifier
         * @return proper [UpsellUI] instance
         */
        fun forVariant(variant: Int): UpsellUI {
            // Unknown identifiers fall back to V1, not to UpsellVariant.DEFAULT.
            return when (variant) {
                UpsellVariant.V1 -> UpsellUIV1()
                UpsellVariant.V2 -> UpsellUIV2()
                UpsellVariant.V3 -> UpsellUIV3()
                UpsellVariant.V4 -> UpsellUIV4()
                UpsellVariant.V5 -> UpsellUIV5()
                UpsellVariant.V6 -> UpsellUIV6()
                else -> UpsellUIV1()
            }
        }
    }
}
