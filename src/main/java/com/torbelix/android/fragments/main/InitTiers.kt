/*
 * Loads upsell tiers into the saved state. When offers are prepared, they are fetched and cached
 * as JSON in preferences. Otherwise they are read back from that cache. In both cases setOfferList
 * is then posted to the main looper.
 */
package com.torbelix.android.fragments.main

import android.os.Looper
import com.avast.android.secure.browser.billing.offers.OfferState
import com.avast.android.secure.browser.billing.offers.ProOffer
import com.google.gson.Gson
import com.torbelix.android.foreground.cards.PromoCardDeck
import com.torbelix.android.logic.firebase.RC

/**
 * Gets the list of supported offers.
 * If the offer manager is prepared, the offers are fetched from it and cached.
 * If not, the cached list is used; if it can't be read, the error toast is requested.
 */
suspend fun UpsellFragment.initTiers(
    offerState: OfferState,
    savedState: UpsellFragment.UpsellSavedState,
    tempOfferList: ArrayList<ProOffer>,
    setOfferList: () -> Unit
) {
    OfferStateMessage(offerState)
    when (offerState) {
        is OfferState.Prepared -> {
            //OfferManager is ready
            val hardcodedOffersJson = try {
                // Deck tiers that are null or have a length under 4 fall back to the remote config
                // value; e.g. length 3 uses RC.ACTIVE_TIERS, while length 4 uses the deck's JSON.
                PromoCardDeck().getTiers()?.let { if (it.length() < 4) RC.ACTIVE_TIERS.string else it.toString() }
                    ?: RC.ACTIVE_TIERS.string
            } catch (t: Throwable) {
                // Any failure while reading the deck also falls back to remote config.
                RC.ACTIVE_TIERS.string
            }

            val tiers = savedState.billingManager
                .getOffer()
                .getSupportedOffers(hardcodedOffersJson!!)

            FreshTiersMessage(tiers)
            // An empty or unchanged list leaves the saved tiers, the cache and the toast flag
            // untouched.
            if (tiers != savedState.tiers && tiers.isNotEmpty()) {
                tempOfferList.clear()
                tempOfferList.addAll(tiers)
                // The saved state now holds the caller's tempOfferList instance, not a copy.
                savedState.tiers = tempOfferList
                savedState.prefProps.set("Key.Upsell.Cached.Tiers", Gson().toJson(tempOfferList))
                TiersMessage(savedState)
                savedState._showErrorToast.postValue(false)
            }
        }
        else -> {
            try {
                val tiersString = savedState.prefProps.getString("Key.Upsell.Cached.Tiers", "")
                // Gson needs the full List<ProOffer> type, which the TypeToken subclass carries.
                val tiersType = CachedTiersType().type
                val tiersList = Gson().fromJson<List<ProOffer>>(tiersString, tiersType)
                savedState.tiers = tiersList
                CachedTiersMessage(savedState)

            } catch (e: Exception) {
                savedState._showErrorToast.postValue(true)
            }
        }
    }


    //Refresh offers
    android.os.Handler(Looper.getMainLooper()).post { setOfferList() }
}
