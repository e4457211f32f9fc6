package com.torbelix.android.amp.tiles.logic

import com.torbelix.android.amp.NoAmpTilesException
import com.torbelix.android.amp.tiles.data.model.AmpTile
import com.torbelix.android.analytics.AnalyticsManager
import com.torbelix.android.request.RemoteRequestManager

/**
 * An interface for implementations of Amp tiles fetchers.
 */
interface AmpTileFetcher {

    /**
     * Fetches amp tiles.
     *
     * @param userAgent  user agent string, may be null
     * @param result [Int] value, may be null
     * @param requestManager an instance of [RemoteRequestManager] for requests preparation and sending
     * @param analyticsManager an instance of [AnalyticsManager]
     * @return a list containing [AmpTile]s.
     * @throws NoAmpTilesException if no tiles could be fetched
     */
    @Throws(NoAmpTilesException::class)
    fun getAmpTiles(userAgent:String?, result: Int?,
                    requestManager: RemoteRequestManager,
                    analyticsManager: AnalyticsManager
    ) : List<AmpTile>

    /**
     * Fires the impression URL of a tile.
     *
     * @param impressionUrl to fire
     * @param requestManager an instance of [RemoteRequestManager] for requests preparation and sending
     */
    fun fireImpressionUrl(impressionUrl : String, requestManager: RemoteRequestManager)
}
