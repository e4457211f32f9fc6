/*
 * Supplies, when invoked, a message naming the offer whose purchase starts.
 */
package com.torbelix.android.fragments.main

import com.avast.android.secure.browser.billing.offers.ProOffer

internal class PurchaseOfferMessage(private val offer: ProOffer) : () -> Any? {
    override fun invoke(): Any = "start purchasing of $offer"
}
