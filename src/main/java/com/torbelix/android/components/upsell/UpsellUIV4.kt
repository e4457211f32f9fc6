package com.torbelix.android.components.upsell

import android.content.Context
import com.avast.android.secure.browser.billing.offers.ProOffer
import com.torbelix.android.R
import java.text.NumberFormat

/**
 * Trial-only variant (premiumIncluded false); only the yearly price layout differs from the
 * defaults.
 */
internal open class UpsellUIV4 : UpsellUI(
        false
) {
    /**
     * Change price layout
     *
     * @param context     Context to access text resources
     * @param yearlyTier  Yearly tier information
     * @param format      Customized NumberFormat used to format the price
     * @param strikePrice Striked price (monthly*12)
     * @return List with a single label combining the billed price and the free trial text
     */
    override fun applyYearlyPrice(context: Context, yearlyTier: ProOffer, format: NumberFormat, strikePrice: Float): List<String> {
        // The introductory price takes precedence when its micros amount is non-zero.
        val billing = if (yearlyTier.introductoryPriceAmountMicros == 0L) yearlyTier.storePrice else yearlyTier.introductoryPrice
        val style: MutableList<String> = mutableListOf()
        // This returns one combined entry instead of the default two, so callers must not index a
        // second label.
        style.add(
            context.getString(R.string.pro_trial_billing, billing) +
                context.getString(R.string.pro_trial_free)
        )
        return style
    }
}
