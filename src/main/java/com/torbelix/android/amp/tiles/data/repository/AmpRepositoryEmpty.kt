/*
 * Implements the repository with sponsored features switched off while speed dial removal still
 * works. The flow returned by removeSpeedDial runs the DAO calls only when it is collected.
 */
package com.torbelix.android.amp.tiles.data.repository

import androidx.work.ListenableWorker
import com.torbelix.android.amp.suggestions.data.AmpSuggestion
import com.torbelix.android.amp.tiles.data.dao.CardsDao
import com.torbelix.android.amp.tiles.data.model.AmpTileView
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.favicons.FaviconEntity
import com.torbelix.android.request.RemoteRequestManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * No-op implementation for sponsored tiles: nothing is fetched, fired or stored. The user's own
 * speed dials are removed through [cards].
 */
class AmpRepositoryEmpty(private val cards: CardsDao) : AmpRepository {

    /**
     * Result.failure() tells WorkManager the work finished unsuccessfully, so it is not retried.
     */
    override suspend fun fetchAmpTiles(
        userAgent: String?,
        result: Int?,
        requestManager: RemoteRequestManager
    ): ListenableWorker.Result = ListenableWorker.Result.failure()
    /**
     * These flows complete without emitting, so collectors simply receive nothing.
     */
    override fun getAllCached(): Flow<List<AmpTileView>> = flow { }

    override fun getInstantSuggestion(
        queryTerm: String,
        userAgent: String?,
        requestManager: RemoteRequestManager
    ): Flow<AmpSuggestion> = flow { }


    override fun removeSpeedDial(speedDial: SpeedDial?): Flow<List<SpeedDial>> = flow {
        // With a null argument the delete is skipped, but the current list is still emitted, which
        // lets callers use it as a refresh.
        speedDial?.let { cards.delete(it.id) }
        emit(cards.getSpeedDials())
    }
    override fun fireImpressionUrl(speedDial: SpeedDial) {   }
    override fun fireImpressionUrl(ampTileView: AmpTileView) {   }
    override fun getFavicon(imageUrl: String): FaviconEntity? = null
    override fun fireImpressionUrl(ampSuggestion: AmpSuggestion?, requestManager: RemoteRequestManager) {    }
}
