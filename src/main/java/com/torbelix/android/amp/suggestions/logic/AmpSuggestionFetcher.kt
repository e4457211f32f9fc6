/*
 * Declares how an AmpSuggestion is fetched for a query term through a RemoteRequestManager and how
 * its impression URL is fired; fetching may throw NoAmpTilesException.
 */
package com.torbelix.android.amp.suggestions.logic

import com.torbelix.android.amp.NoAmpTilesException
import com.torbelix.android.amp.suggestions.data.AmpSuggestion
import com.torbelix.android.request.RemoteRequestManager

import javax.inject.Singleton

@Singleton
interface AmpSuggestionFetcher {
    fun fireImpressionUrl(ampSuggestion: AmpSuggestion?, requestManager: RemoteRequestManager)

    @Throws(NoAmpTilesException::class)
    fun getAmpSuggestion(
        queryTerm: String,
        userAgent: String?,
        requestManager: RemoteRequestManager
    ): AmpSuggestion?
}
