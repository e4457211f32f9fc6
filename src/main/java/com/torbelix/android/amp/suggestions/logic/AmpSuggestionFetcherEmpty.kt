/*
 * Implements AmpSuggestionFetcher as a no-op: every query yields null and firing an impression
 * does nothing with its arguments.
 */
package com.torbelix.android.amp.suggestions.logic

import com.torbelix.android.amp.suggestions.data.AmpSuggestion
import com.torbelix.android.request.RemoteRequestManager

/**
 * Fallback, empty implementation of the [AmpSuggestionFetcher]
 */
class AmpSuggestionFetcherEmpty : AmpSuggestionFetcher {

    override fun getAmpSuggestion(
        queryTerm: String, userAgent: String?, requestManager: RemoteRequestManager
    ): AmpSuggestion? {
        // Gives null for any input and never throws NoAmpTilesException.
        return null
    }

    override fun fireImpressionUrl(ampSuggestion: AmpSuggestion?, requestManager: RemoteRequestManager) {

    }
}
