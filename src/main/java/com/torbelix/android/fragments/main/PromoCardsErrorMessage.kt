package com.torbelix.android.fragments.main

// Supplies the message of a promo card error.
internal class PromoCardsErrorMessage(private val error: Exception) : () -> String? {
    /**
     * Throwable.message is null when the exception carries no message.
     */
    override fun invoke() = error.message
}
