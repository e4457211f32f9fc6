/*
 * Builds a TopAppBar inside a collapsing toolbar scope, with title and navigation icon taken from
 * factory lambdas that are invoked on the spot. The actions slot shows a search-and-menu bar whose
 * search state comes from the caller's searchActive and whose menu state lives in a local expanded
 * flag that survives recomposition.
 */
package com.torbelix.android.composables.history

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import com.torbelix.android.composables.bookmarks.TopAppbarWithSearchAndMenu
import com.torbelix.android.ui.theme.ASBTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.onebone.toolbar.CollapsingToolbarScope

@Composable
internal fun CollapsingToolbarScope.ZoneHistoryToolbar(searchActive: MutableState<Boolean>,
                                                       title: String,
                                                       focusRequester: FocusRequester,
                                                       query: MutableState<TextFieldValue>,
                                                       view: View, menuHidden: Boolean,
                                                       onBack: () -> Unit,
                                                       scope: CoroutineScope,
                                                       listState: LazyListState) {
    // Each callback is wrapped in remember keyed on the MutableState objects it captures, so
    // recomposition reuses the same lambda unless a different state object is passed in. onExpand
    // discards the Boolean it receives and always delegates to ZoneHistoryToggleExpanded.
    TopAppBar(backgroundColor = ASBTheme.colors.primary, title = {
        ZoneHistoryContentLambda(searchActive, title, focusRequester, query)()
    }, navigationIcon = { NavigationIconLambda(view)() }, actions = {
        val expanded = remember { mutableStateOf(false) }
        TopAppbarWithSearchAndMenu(
            isSearchOpen = searchActive.value,
            onClickIconSearch = remember(searchActive) { OpenSearchLambda(searchActive) },
            onClickCloseSearch = remember(searchActive, query) { CloseSearchLambda(searchActive, query) },
            isExpanded = expanded.value,
            onExpand = remember(expanded) { { _: Boolean -> ZoneHistoryToggleExpanded(expanded)() } }) {
            // When menuHidden is true no DropdownMenu is emitted at all, so expanded can still
            // flip but nothing appears.
            if (!menuHidden)
                DropdownMenu(expanded = expanded.value,
                             onDismissRequest = remember(expanded) { ZoneHistoryCollapseExpanded(expanded) },
                             modifier = Modifier
                                 .background(ASBTheme.colors.commonColors.dropdownMenuBackground)) {
                    // The menu is closed before onBack runs, and the scroll is launched on the
                    // caller's scope because animateScrollToItem suspends and cannot be awaited
                    // inside a click handler.
                    DropdownMenuItem(onClick = {
                        expanded.value = false
                        onBack()
                        scope.launch { listState.animateScrollToItem(0) }
                    }, content = ComposableSingletonsZoneHistoryScreen.lambda_2)
                }
        }
    })
}
