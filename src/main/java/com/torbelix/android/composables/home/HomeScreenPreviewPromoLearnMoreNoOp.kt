/*
 * Singleton callback that accepts a nullable PromoCard, null included, and returns Unit without
 * acting on it.
 */
package com.torbelix.android.composables.home

import com.torbelix.android.foreground.cards.PromoCard

internal object HomeScreenPreviewPromoLearnMoreNoOp : (PromoCard?) -> Unit {
    override fun invoke(promoCard: PromoCard?) = Unit
}
