/*
 * Implements AmpTileFetcher without doing anything: getAmpTiles sends no request and records no
 * analytics, and impression URLs are dropped.
 */
package com.torbelix.android.amp.tiles.logic

import com.torbelix.android.amp.tiles.data.model.AmpTile
import com.torbelix.android.analytics.AnalyticsManager
import com.torbelix.android.request.RemoteRequestManager

class AmpTileFetcherEmpty : AmpTileFetcher {
    override fun getAmpTiles(
        userAgent: String?,
        result: Int?,
        requestManager: RemoteRequestManager,
        analyticsManager: AnalyticsManager
    ): List<AmpTile> {
        // Returns an empty list instead of throwing NoAmpTilesException, so callers must handle an
        // empty result as well as the exception.
        return listOf()
    }

    override fun fireImpressionUrl(impressionUrl: String, requestManager: RemoteRequestManager) {
    }
}
