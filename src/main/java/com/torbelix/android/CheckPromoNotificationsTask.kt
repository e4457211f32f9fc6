package com.torbelix.android

import com.torbelix.android.foreground.cards.PromoCardDeck

/**
 * Notification checker for promo cards.
 */
suspend fun checkPromoNotificationsTask() {
    // Takes no parameters; the check is called directly on PromoCardDeck.
    PromoCardDeck.checkForNotifications()
}
