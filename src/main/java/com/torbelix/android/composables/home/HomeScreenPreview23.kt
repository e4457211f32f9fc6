package com.torbelix.android.composables.home

import com.torbelix.android.foreground.cards.StaticCardData

/**
 * Always returns false for every card and never reads its fields.
 */
internal object HomeScreenPreview23 : (StaticCardData) -> Boolean {
    override fun invoke(p1: StaticCardData): Boolean = false
}
