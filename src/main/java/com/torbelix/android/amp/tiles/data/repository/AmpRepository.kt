/*
 * Defines the data operations for sponsored tiles and speed dials. A worker fetch produces a
 * WorkManager result, and cached tiles and instant suggestions are read as flows. Impression URLs
 * are fired per tile, speed dial or suggestion. Removing a speed dial emits the remaining list.
 */
package com.torbelix.android.amp.tiles.data.repository

import androidx.work.ListenableWorker
import com.torbelix.android.amp.suggestions.data.AmpSuggestion
import com.torbelix.android.amp.tiles.data.model.AmpTileView
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.favicons.FaviconEntity
import com.torbelix.android.request.RemoteRequestManager
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
interface AmpRepository {
    suspend fun fetchAmpTiles(userAgent: String?, result: Int?, requestManager: RemoteRequestManager): ListenableWorker.Result
    fun getAllCached(): Flow<List<AmpTileView>>
    fun getInstantSuggestion(queryTerm: String, userAgent: String?, requestManager: RemoteRequestManager): Flow<AmpSuggestion>
    /**
     * Null is accepted; the returned flow yields the speed dial list after any removal.
     */
    fun removeSpeedDial(speedDial: SpeedDial?): Flow<List<SpeedDial>>
    fun fireImpressionUrl(speedDial: SpeedDial)
    fun fireImpressionUrl(ampTileView: AmpTileView)
    fun getFavicon(imageUrl: String): FaviconEntity?
    fun fireImpressionUrl(ampSuggestion: AmpSuggestion?, requestManager: RemoteRequestManager)
}
