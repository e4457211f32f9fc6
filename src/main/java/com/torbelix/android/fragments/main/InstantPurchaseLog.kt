/*
 * Lazy log message that embeds the offer's toString, read only when invoked.
 */
package com.torbelix.android.fragments.main

import com.avast.android.secure.browser.billing.offers.ProOffer

internal class InstantPurchaseLog(private val offer: ProOffer) : Function0<String> {
    
    override fun invoke(): String = "product tier: $offer"
}
