/*
 * Supplies, when invoked, a message listing the freshly fetched tier offers.
 */
package com.torbelix.android.fragments.main

import com.avast.android.secure.browser.billing.offers.ProOffer

internal class FreshTiersMessage(private val list: List<ProOffer>) : () -> Any? {
    override fun invoke(): Any = "fresh tiers $list"
}
