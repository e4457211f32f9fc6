package com.torbelix.android.composables.home

import com.torbelix.android.foreground.cards.StaticCardData

/**
 * Accepts any card and does nothing; keeps no state between calls.
 */
internal object HomeScreenPreview24 : (StaticCardData) -> Unit {
    override fun invoke(p1: StaticCardData) = Unit
}
