/*
 * Adds to a lazy list one item that shows, under the address bar, either a grid of sponsored tiles
 * for short input or a list of suggestions for input of three or more characters. History and
 * autocomplete suggestions are computed during composition, and a paid suggestion is collected
 * from a flow. Search term suggestions are fetched in a coroutine on the IO dispatcher and stored
 * in remembered state, so a later recomposition shows them. The fetch reads the autocomplete list
 * and paid suggestion recorded during the same composition, so the Column has to compose before
 * the effect runs.
 */
package com.torbelix.android.composables.commons

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.amp.suggestions.data.Ad
import com.torbelix.android.amp.tiles.data.model.AmpTileView
import com.torbelix.android.analytics.AnalyticsManager
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.searchtermsuggestions.AutoCompleteSuggestions
import com.torbelix.android.sync.models.ZoneHistory
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.collectAsStateLifecycleAware
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Everything is emitted inside a single list item, so the parent list treats tiles and suggestions
 * as one entry; columns sets the tile grid width and onCopyUp is passed unchanged to every
 * suggestion and ad row.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
fun LazyListScope.autoCompleteList(
    zoneModel: ZoneModel?,
    analyticsManager: AnalyticsManager,
    autoCompleteSuggestions: AutoCompleteSuggestions,
    zoneHistoryListFlow: StateFlow<List<ZoneHistory>>,
    ampTilesList: List<AmpTileView>,
    columns: Int,
    addressBarValue: String,
    fetchEnabled: Boolean,
    showSuggestions: Boolean,
    onAmpTileClick: (AmpTileView) -> Unit,
    onCopyUp: (String) -> Unit,
    onClickAutoCompleteSuggestion: (String) -> Unit
) {
    item {
        // When false, the item is still added but composes nothing, and no fetch is launched.
        if (showSuggestions) {
            val zoneHistoryState = zoneHistoryListFlow.collectAsStateLifecycleAware(listOf())
            // Remembered across recompositions so that results written by the background fetch
            // survive and cause a redraw; it starts empty.
            val searchTermSuggestionsState = remember { mutableStateOf(listOf<AutoCompleteSuggestions.Suggestion>()) }
            // These plain locals are reset on every composition and only carry this composition's
            // values to the fetch below.
            var paidSuggestion: List<Ad>? = listOf()
            var shownAutoCompleteSuggestions: List<AutoCompleteSuggestions.Suggestion> = listOf()
            Column(
                modifier = Modifier.background(ASBTheme.colors.background), verticalArrangement = Arrangement.Top
            ) {
                // Tiles and suggestions use opposite length tests, so "ab" can show tiles while
                // "abc" shows suggestions, and the two never appear together.
                if (autoCompleteSuggestions.hideAds == false && addressBarValue.length < 3) {
                    val iconPadding = dimensionResource(R.dimen.speed_dial_icon_padding)
                    // Scrolling is off and the height is fixed from a dimension resource, so the
                    // grid lays out inside the outer lazy list without nested scrolling.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(columns),
                        modifier = Modifier
                            .padding(top = iconPadding)
                            .fillMaxWidth()
                            .height(dimensionResource(R.dimen.speed_dial_size)),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        userScrollEnabled = false,
                    ) {
                        items(ampTilesList) { ampTile ->
                            AmpTile(ampTile) {
                                onAmpTileClick(ampTile)
                            }
                        }
                    }
                }
                // run gives a label so that a trailing space ends the block early: "abc " shows no
                // rows at all, although the effect below still fetches for it.
                if (fetchEnabled && addressBarValue.length >= 3) run {
                    //Avoid trailing ' ' (space)
                    if (addressBarValue.last() == ' ') return@run

                    // Rows are ordered as history matches, then autocomplete results, then at most
                    // one paid ad, then fetched search term suggestions.
                    val historySuggestions = autoCompleteSuggestions.getHistorySuggestions(
                        addressBarValue,
                        zoneHistoryState.value
                    )
                    // The last argument tells the call whether any fetched search term suggestions
                    // have arrived yet.
                    val srSuggestions = autoCompleteSuggestions.getAutoCompleteSuggestions(
                        addressBarValue,
                        zoneHistoryState.value,
                        searchTermSuggestionsState.value.isEmpty()
                    )
                    shownAutoCompleteSuggestions = srSuggestions
                    (historySuggestions + srSuggestions).forEach { suggestion ->
                        AutoCompleteItem(
                            Modifier,
                            zoneModel,
                            suggestion,
                            addressBarValue,
                            { onClickAutoCompleteSuggestion(suggestion.value) },
                            onCopyUp
                        )
                    }
                    if (autoCompleteSuggestions.hideAds == false) {
                        // A null collected value, whether the flow has not emitted yet or it
                        // carries no paid suggestion, leaves paidSuggestion null.
                        paidSuggestion =
                            autoCompleteSuggestions.getAutocompleteAmpSuggestion(
                                addressBarValue
                            )
                                .collectAsStateLifecycleAware(null)
                                .value
                                ?.paidSuggestion
                        // take(1) shows only the first ad even when several arrive.
                        paidSuggestion?.take(1)?.forEach { ad ->
                            AutoCompleteAdItem(ad, { onClickAutoCompleteSuggestion(ad.clickUrl) }, onCopyUp)
                        }
                    }
                    searchTermSuggestionsState.value.forEach { suggestion ->
                        AutoCompleteItem(
                            Modifier,
                            zoneModel,
                            suggestion,
                            addressBarValue,
                            { onClickAutoCompleteSuggestion(suggestion.value) },
                            onCopyUp
                        )
                    }
                }
            }
            // Keyed on the text, so each change cancels the running fetch and starts a new one;
            // the result is written to remembered state, and the next recomposition draws it.
            LaunchedEffect(addressBarValue) {
                // fetchEnabled is not part of the key, so toggling it alone neither starts nor
                // cancels a fetch.
                if (fetchEnabled) {
                    launch(Dispatchers.IO) {
                        try {
                            // The two Boolean arguments report whether this composition showed no
                            // paid ad and no autocomplete results.
                            searchTermSuggestionsState.value = autoCompleteSuggestions.getSearchTermSuggestions(
                                zoneModel,
                                analyticsManager,
                                zoneHistoryState.value,
                                addressBarValue,
                                paidSuggestion.isNullOrEmpty(),
                                shownAutoCompleteSuggestions.isEmpty()
                            )
                        } catch (e: Exception) {
                            // On failure the previous search term suggestions stay shown
                        }
                    }
                }
            }
        }
    }
}

/**
 * Supplies an empty history flow, no tiles, three columns and empty text, with suggestions
 * switched off so the item composes nothing.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
@Preview
fun AutoCompleteListPreview() {
    val context = LocalContext.current
    lateinit var zoneModel: ZoneModel
    lateinit var analyticsManager: AnalyticsManager
    LazyColumn {
        autoCompleteList(
            zoneModel,
            analyticsManager,
            AutoCompleteSuggestions(context),
            MutableStateFlow(listOf()),
            listOf(),
            3,
            "",
            fetchEnabled = true,
            showSuggestions = false,
            {}, {}, {}
        )
    }
}
