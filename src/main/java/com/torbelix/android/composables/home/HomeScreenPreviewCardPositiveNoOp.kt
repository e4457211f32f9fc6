/*
 * Singleton predicate over StaticCardData that ignores its argument and always answers false, with
 * no side effects.
 */
package com.torbelix.android.composables.home

import com.torbelix.android.foreground.cards.StaticCardData

internal object HomeScreenPreviewCardPositiveNoOp : (StaticCardData) -> Boolean {
    override fun invoke(card: StaticCardData): Boolean = false
}
