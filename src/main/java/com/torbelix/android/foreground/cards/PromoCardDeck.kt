/*
 * Builds a list of promo cards from a JSON config string, either one read in the no-argument
 * constructor or one passed to trackCards. The init block splits that config into the deck array
 * and optional tiers. populate then parses the array into unexpired cards and must run before load
 * or any per-card work sees a card. Both companion helpers build a fresh deck on each call and log
 * its errors instead of throwing.
 */
package com.torbelix.android.foreground.cards

import android.content.SharedPreferences
import com.torbelix.android.analytics.IT
import com.torbelix.android.logic.firebase.RC
import com.torbelix.android.logic.firebase.retrieveAnalyticsManager
import com.torbelix.android.repo.AppVM
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PromoCardDeck private constructor(source: String?) : ArrayList<PromoCard?>() {
    /**
     * Holds the JSON array text that populate parses; a blank source leaves it empty, which makes
     * populate throw.
     */
    private var deckSource: String = ""
    var tiers: JSONArray? = null

    constructor() : this(RC.PROMO_DECK.string)

    fun load(): PromoCardDeck {
        forEach { it?.load() }
        return this
    }

    @Throws(Exception::class)
    fun populate(): PromoCardDeck {
        // A deckSource that is not a JSON array, including an empty one, fails here.
        val rawDeck = try {
            JSONArray(deckSource)
        } catch (e: Exception) {
            throw CardConfigException("Can't build a promo card deck with the provided config: '$deckSource'")
        }

        for (index in 0 until rawDeck.length()) {
            // A malformed entry is logged and skipped, so one bad card does not drop the rest.
            try {
                val json = rawDeck.getJSONObject(index)
                val card = PromoCard(json)
                if (!card.isExpired) add(card)
            } catch (e: Exception) { CardsLog { e } }
        }
        // Also thrown when every entry was expired or invalid, so callers never get an empty deck
        // back.
        if (isEmpty()) throw CardConfigException("Can't build a promo card deck with the provided config: $deckSource")
        return this
    }

    override fun removeAt(index: Int): PromoCard? = super.removeAt(index)

    override val size: Int get() = super.size

    init {
        if (source.isNullOrBlank()) {
            this.deckSource = ""
            this.tiers = null
        } else {
            // the source is either an object holding the deck and its tiers, or the bare deck array
            try {
                // E.g. {"deck":[...],"active_tiers":[...]} sets both fields, while a bare [...]
                // makes JSONObject throw and lands in the fallback; an object without "deck" also
                // falls back and then fails in populate.
                val config = JSONObject(source)
                tiers = config.optJSONArray("active_tiers")
                deckSource = config.getJSONArray("deck").toString()
                CardsLog { "deckSrc $deckSource" }
            } catch (e: JSONException) {
                CardsLog { "error parsing source as json object, falling back to json array: ${e.message}" }
                deckSource = source
                tiers = null
            }
        }
    }

    companion object {
        @JvmStatic
        fun checkForNotifications() {
            try {
                PromoCardDeck().populate().forEach { it?.notifyIfNeeded() }
            } catch (e: Throwable) {
                CardsLog { "no notifications to show from promo deck: ${e.message}" }
            }
        }

        @JvmStatic
        fun trackCards(prefs: SharedPreferences, key: String, fetchedConfig: String?) {

            try {
                val sb = StringBuilder()
                PromoCardDeck(fetchedConfig).populate().forEach { card ->
                    val trackedKey = "$key.${card?.key}.tracked"
                    // The per-card flag makes each card key count once per key: with cards a and b
                    // where a is already flagged, only "b" is recorded.
                    prefs.takeIf { !prefs.getBoolean(trackedKey, false) }?.also {
                        if (sb.isNotEmpty()) sb.append(", ")
                        sb.append(card?.key)
                        prefs.edit().putBoolean(trackedKey, true).apply()
                    }
                }
                // No event is recorded when every card was already tracked.
                if (sb.isNotEmpty()) {
                    retrieveAnalyticsManager(AppVM.app).record(
                        IT.RC_FETCHED, params = mapOf("key" to key, "value" to sb.toString())
                    )
                }
            } catch (e: CardConfigException) {
                CardsLog { "not tracking promo card: invalid config" }
            } catch (e: Exception) {
                CardsLog { e }
            }
        }
    }
}
