/*
 * Callback for a card's positive action that returns whatever the fragment's onCardPositiveAction
 * produces, typed as Any?.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.foreground.cards.StaticCardData

class CardPositiveActionHandler(private val fragment: HomeFragment) : (StaticCardData) -> Any? {
    override fun invoke(staticCardData: StaticCardData): Any? {
        return fragment.onCardPositiveAction(staticCardData)
    }
}
