/*
 * Exposes the speed dial repository to the UI. Insert and update return flows with null emissions
 * dropped, and the speed dial list is shared so that all collectors reuse one upstream load.
 */
package com.torbelix.android.repo.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.amp.tiles.data.repository.CardsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

@HiltViewModel
class CardsViewModel @Inject constructor(val repository: CardsRepository) : ViewModel() {
    /**
     * A null emission from the repository never reaches the collector; if the repository emits
     * only null, the returned flow emits nothing.
     */
    fun insertSpeedDial(
        url: String,
        name: String?,
        impressionUrl: String?,
        faviconId: Long,
        faviconUrl: String?
    ): Flow<SpeedDial> = repository.insertSpeedDial(url, name, impressionUrl, faviconId, faviconUrl).filterNotNull()

    fun updateSpeedDial(speedDial: SpeedDial): Flow<SpeedDial> = repository.updateSpeedDial(speedDial).filterNotNull()

    /**
     * Replays the latest list to new collectors and keeps the upstream alive for 50000 ms after
     * the last one leaves, so a quick resubscribe does not restart the load.
     */
    val speedDials: SharedFlow<List<SpeedDial>> = repository
        .loadSpeedDials()
        .shareIn(viewModelScope,
            SharingStarted.WhileSubscribed(50000), 1
        )
}
