/*
 * Supplies, when invoked, a message that includes the given offer state.
 */
package com.torbelix.android.fragments.main

import com.avast.android.secure.browser.billing.offers.OfferState

internal class OfferStateMessage(private val state: OfferState) : () -> Any? {
    override fun invoke(): Any = "offerState $state"
}
