/*
 * Builds the autocomplete items by collecting data from the fragment: the zone, analytics, a
 * suggestion source, zone history, tile data and the typed text. It passes these, with three
 * callbacks, to autoCompleteList.
 */
package com.torbelix.android.fragments.main

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.torbelix.android.composables.commons.autoCompleteList
import com.torbelix.android.feature.SearchSuggestionsManager
import com.torbelix.android.searchtermsuggestions.AutoCompleteSuggestions

internal class AutoCompleteListContent(
    private val fragment: BrowserFragmentBase0,
    private val valueState: State<String>
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Each invoke creates a new AutoCompleteSuggestions and calls loadZoneHistory again. The
        // suggestions flag is true only if SearchSuggestionsManager.available holds and the zone's
        // default allows it. When available is false, && skips the second call; otherwise
        // fragment.zone must be non-null or !! throws.
        listScope.autoCompleteList(
            fragment.zone,
            fragment.analyticsManager,
            AutoCompleteSuggestions(fragment.requireContext()),
            fragment.zoneViewModel.loadZoneHistory(fragment.zoneId),
            fragment.ampTilesViewModel.autoCompleteAmpTiles,
            fragment.ampTilesViewModel.autoCompleteAmpColCount,
            valueState.value,
            SearchSuggestionsManager.available
                    && fragment.browserStateVM.getShowSearchSuggestionsDefaultValue(fragment.zone!!),
            true,
            AmpTileClickAction(fragment),
            AutoCompleteCopyCallback(fragment),
            AutoCompleteUrlCallback(fragment)
        )
    }
}
