package com.torbelix.android.components.addressbar

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbelix.android.amp.tiles.data.model.AmpTileView
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.amp.tiles.data.repository.AmpRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Holds the cached AMP tiles the address bar's suggestion list shows in one row while fewer than
 * three characters are typed.
 */
@HiltViewModel
class AmpTilesViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val ampRepository: AmpRepository
) : ViewModel() {
    /** as many columns as the screen width holds, never fewer than [MIN_COLUMNS] */
    val autoCompleteAmpColCount: Int =
        (context.resources.configuration.screenWidthDp / TILE_CELL_DP).coerceAtLeast(MIN_COLUMNS)

    /** the cached tiles, cut to the one row the grid shows; empty until the cache emits */
    var autoCompleteAmpTiles: List<AmpTileView> by mutableStateOf(emptyList())
        private set

    init {
        viewModelScope.launch {
            ampRepository.getAllCached().collect { autoCompleteAmpTiles = it.take(autoCompleteAmpColCount) }
        }
    }

    fun fireImpressionUrl(speedDial: SpeedDial) = ampRepository.fireImpressionUrl(speedDial)

    private companion object {
        const val MIN_COLUMNS = 4
        const val TILE_CELL_DP = 90
    }
}
