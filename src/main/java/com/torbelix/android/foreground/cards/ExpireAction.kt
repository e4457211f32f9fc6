package com.torbelix.android.foreground.cards

import android.view.View

/**
 * An Action that expires a card.
 */
class ExpireAction<C>() : KeyedCardAction<C>("expire") where C : StaticCardData {
    /**
     * The card must not be null here, or this throws NullPointerException.
     */
    override fun perform(container: View, card: C?) {
        // Mark this StaticCard as expired by setting its progress to the end
        card!!.progress = card.pageCount
    }
}
