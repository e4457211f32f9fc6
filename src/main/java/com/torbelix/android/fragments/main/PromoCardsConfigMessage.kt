package com.torbelix.android.fragments.main

import com.torbelix.android.foreground.cards.CardConfigException

// Supplies the message of a promo card configuration error.
internal class PromoCardsConfigMessage(private val error: CardConfigException) : () -> String? {
    /**
     * Throwable.message is null when the exception carries no message.
     */
    override fun invoke() = error.message
}
