package com.torbelix.android.composables.history

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

import com.torbelix.android.sync.models.ZoneHistory

import me.onebone.toolbar.CollapsingToolbarScaffoldScope

/**
 * Content composable for the ZoneHistoryScreen scaffold layout.
 *
 * @property onItemClick Callback when a history item is clicked.
 * @property onItemDelete Callback when a history item is deleted.
 * @property isSortedByDate Whether the history is sorted by date.
 * @property searchVisible State for whether the search bar is visible.
 * @property zoneHistories State holding the list of zone history items.
 * @property searchText Mutable state holding the current search field value.
 * @property focusRequester Focus requester.
 */
internal class ZoneHistoryScaffoldContent(
    private val onItemClick: (ZoneHistory) -> Unit,
    private val onItemDelete: (ZoneHistory) -> Unit,
    private val isSortedByDate: Boolean,
    private val searchVisible: MutableState<Boolean>,
    private val zoneHistories: State<List<ZoneHistory>?>,
    private val searchText: MutableState<TextFieldValue>,
    private val focusRequester: FocusRequester
) {
    /**
     * Content composable for the ZoneHistoryScreen scaffold layout.
     */
    @Composable
    operator fun invoke(scope: CollapsingToolbarScaffoldScope) {
        // A null list fails this check as well as a non-empty one, so null goes to the lazy column
        // branch and only an empty list shows the empty content.
        if (zoneHistories.value?.isEmpty() == true) {
            // Static Empty Content
            AnimatedVisibility(
                visible = true,
                enter = fadeIn(initialAlpha = 0.3f)
            ) {
                // Because visible is always true, only the fade-in from 0.3 alpha plays when this
                // branch enters composition; it never animates out.
                ComposableSingletonsZoneHistoryScreen.lambda_3(this)
            }
        } else {
            SortedZoneHistoryLazyColumn(
                searchText = searchText.value,
                list = zoneHistories.value,
                openInNewTab = onItemClick,
                nukeSite = onItemDelete,
                compact = isSortedByDate
            )
        }

        // Keyed on the visibility value, so each toggle cancels the running effect and starts a
        // new one.
        LaunchedEffect(searchVisible.value) {
            zoneHistoryFocusEffect(
                searchActive = searchVisible,
                focusRequester = focusRequester,
                query = searchText
            )
        }
    }
}
