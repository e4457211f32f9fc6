/*
 * Singleton callback that takes a StaticCardData, discards it and returns Unit with no side
 * effects.
 */
package com.torbelix.android.composables.home

import com.torbelix.android.foreground.cards.StaticCardData

internal object HomeScreenPreviewCardNegativeNoOp : (StaticCardData) -> Unit {
    override fun invoke(card: StaticCardData) = Unit
}
