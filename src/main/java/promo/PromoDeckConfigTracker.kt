package promo

import android.content.SharedPreferences
import com.torbelix.android.foreground.cards.PromoCardDeck
import com.torbelix.android.logic.firebase.RC

/**
 * Tracks the fetched promo deck card by card: each new card key is recorded once
 * (PromoCardDeck.trackCards).
 */
class PromoDeckConfigTracker : RC.ConfigTracker {
    override fun trackConfig(prefs: SharedPreferences, key: String, fetchedConfig: String?) =
        PromoCardDeck.trackCards(prefs, key, fetchedConfig)
}
