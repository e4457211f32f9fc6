/*
 * Callback for a card's negative action that forwards its StaticCardData to the fragment's
 * onCardNegativeAction handler.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.foreground.cards.StaticCardData

class CardNegativeActionHandler(private val fragment: HomeFragment) : (StaticCardData) -> Unit {
    override fun invoke(staticCardData: StaticCardData) {
        fragment.onCardNegativeAction(staticCardData)
    }
}
