package com.torbelix.android.composables.home

import com.torbelix.android.foreground.cards.PromoCard

/**
 * Ignores the card, null included, and does nothing; holds no state.
 */
internal object HomeScreenPreview22 : (PromoCard?) -> Unit {
    override fun invoke(p1: PromoCard?) = Unit
}
