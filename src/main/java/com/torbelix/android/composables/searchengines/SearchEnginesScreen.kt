/*
 * Shows the search engines as a selectable list inside a collapsing app bar screen. The sorted
 * list and the selected id both come from the view model as LiveData and are observed as Compose
 * state, so changes to either recompose the rows. A tap reports the row's index and engine through
 * onSearchEngine, then scrolls the list back to the top.
 */
package com.torbelix.android.composables.searchengines

import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.composables.commons.SelectorWidget
import com.torbelix.android.fragments.main.SearchEnginesViewModel
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import kotlinx.coroutines.launch

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
@Preview
fun SearchEngineScreenPreview() {
    // Never initialized, so rendering this preview fails on access.
    lateinit var searchEngineVm: SearchEnginesViewModel
    SearchEnginesScreen(searchEngineVm, View(LocalContext.current)) { _, _ -> }
}

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun SearchEnginesScreen (
    viewModel: SearchEnginesViewModel,
    view: View,
    onSearchEngine: (Int, SearchEngine) -> Unit,
) {
    // With no initial value, this state is null until the LiveData first emits, which is why the
    // list is guarded below.
    val searchEngines = viewModel.sortedSearchEnginesList.observeAsState()
    // -1L stands in until the stored id loads, and a row is marked selected only when its id
    // equals this value.
    val selectedId = viewModel.loadSelectedId().observeAsState(initial = -1L)

    // Providing null for the overscroll configuration turns off the overscroll effect for
    // everything inside, including the list.
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null
    ) {
        CollapsingAppBarScreen(
            modifier = Modifier.fillMaxSize(),
            view = view,
            title = stringResource(R.string.title_searchengines),
            ) {
            // The list state and the coroutine scope are remembered across recompositions, so the
            // tap handler scrolls this same list.
            val listState = rememberLazyListState()
            val coroutineScope = rememberCoroutineScope()

            LazyColumn(state = listState) {

                if (searchEngines.value != null) {
                    itemsIndexed(searchEngines.value!!) { index, item ->
                        if (item != null) {
                            // The id-based drawable becomes the row's badge, while the check icon
                            // appears only on the selected row.
                            val icon =
                                SearchEngine.getIconResource(item.id, R.drawable.ic_empty)
                            SelectorWidget(
                                step = index,
                                title = item.name,
                                selectorScreenContentDescription = item.name,
                                selected = item.id == selectedId.value,
                                enabled = true,
                                color = ASBTheme.colors.onBackground,
                                rippleTheme = GreenRippleTheme,
                                icon = if (item.id == selectedId.value) R.drawable.ic_check_list else null,
                                badge = icon,
                                onWidget = {
                                    onSearchEngine(index, item)
                                    coroutineScope.launch {
                                        // animateScrollToItem suspends, so it runs in the
                                        // composition's scope. Tapping row 5, for example, calls
                                        // onSearchEngine(5, item) and then animates back to row 0.
                                        listState.animateScrollToItem(index = 0)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
