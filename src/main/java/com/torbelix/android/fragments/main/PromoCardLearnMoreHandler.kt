/*
 * Callback that forwards a possibly null PromoCard to the fragment's onPromoCardLearnMoreClicked
 * handler.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.foreground.cards.PromoCard

class PromoCardLearnMoreHandler(private val fragment: HomeFragment) : (PromoCard?) -> Unit {
    override fun invoke(card: PromoCard?) {
        fragment.onPromoCardLearnMoreClicked(card)
    }
}
