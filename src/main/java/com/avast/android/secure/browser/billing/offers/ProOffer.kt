/*
 * Holds one store offer as an immutable value that can be passed between Android components; each
 * price appears both as a display string and as a Long amount.
 */
package com.avast.android.secure.browser.billing.offers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProOffer(
    val id: String,
    val sku: String,
    val storePrice: String,
    val storeTitle: String,
    val storeDescription: String,
    val storePriceMicros: Long,
    val storeCurrencyCode: String,
    val freeTrialPeriod: String,
    val introductoryPrice: String,
    val introductoryPriceAmountMicros: Long,
    val introductoryPricePeriod: String,
    val introductoryPriceCycles: Int,
    val originalPrice: String,
    val originalPriceAmountMicros: Long
) : Parcelable
