package com.torbelix.android.foreground.cards

import com.torbelix.android.utils.Logger

/**
 * Debug log of the promo cards: the lambda gives a message or a Throwable.
 */
internal object CardsLog {
    operator fun invoke(message: () -> Any?) = Logger.debug(message)
}
