/*
 * Message lambda naming the given offer, built only when invoked; a null offer reads as null.
 */
package com.torbelix.android.fragments.main.settings.myaccount

import com.avast.android.secure.browser.billing.offers.ProOffer

internal class PlanWidgetUpdateMessage(offer: ProOffer?) : (() -> String) {
    private val offer: ProOffer?

    init {
        this.offer = offer
    }

    override fun invoke(): String {
        return "updating plan widget for $offer"
    }
}
