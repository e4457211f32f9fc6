/*
 * Shows the allow-list entries of one zone inside a collapsing app bar screen and fades the list
 * in once when it first appears. Entries are loaded from the view model for the given zone and
 * collected as lifecycle-aware state, starting from an empty list. Each non-null entry becomes a
 * row whose delete action receives that entry together with the zone id. An extra item below the
 * rows is shown, animated, only while the list is empty or null, and one more fixed item always
 * follows it.
 */
package com.torbelix.android.composables.adblock.whitelist

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.repo.main.ZoneViewModel
import com.torbelix.android.repo.main.models.WhitelistEntry
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.collectAsStateLifecycleAware

/** Implements the whitelist screen composable. */
@ExperimentalFoundationApi
@Composable
fun WhitelistScreen(
    view: View,
    viewModel: ZoneViewModel,
    zoneId: Long,
    onDelete: (WhitelistEntry, Long) -> Unit
) {
    // Because the initial value is an empty list, the empty-state item below is visible until the
    // first loaded list arrives.
    val entries = viewModel.loadWhitelistEntries(zoneId).collectAsStateLifecycleAware(emptyList())
    CollapsingAppBarScreen(
        Modifier.background(ASBTheme.colors.background),
        view,
        stringResource(R.string.adblock_allow_list),
        true
    ) {
        // Starting at false with a target of true makes AnimatedVisibility run its enter
        // transition on first composition, and remember keeps the state so recomposition does not
        // replay the fade.
        val transitionState = remember { MutableTransitionState(false).apply { targetState = true } }
        // The fade starts after a 300 ms delay.
        AnimatedVisibility(
            visibleState = transitionState,
            enter = fadeIn(tween(delayMillis = 300))
        ) {
            // Overscroll effect is disabled for the list
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                LazyColumn(
                    modifier = Modifier
                        .background(ASBTheme.colors.background)
                        .padding(dimensionResource(R.dimen.whitelist_vpadding))
                ) {
                    // Copying the value into a local lets the null check smart-cast it for both
                    // the size and the indexing below.
                    val entriesValue = entries.value
                    if (entriesValue != null) {
                        // Rows are addressed by position only: a list of three entries gives
                        // indices 0 to 2, and a null element yields an item with no content.
                        items(entriesValue.size) {
                            entriesValue[it]?.let { entry ->
                                WhitelistItem(whitelistEntry = entry, extra = zoneId, onDelete = onDelete)
                            }
                        }
                    }
                    // Visible when the list is null or empty; a list of two entries hides it.
                    item {
                        AnimatedVisibility(
                            visible = entries.value?.isEmpty() ?: true,
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(top = dimensionResource(R.dimen.empty_offset))
                                .padding(
                                    horizontal = dimensionResource(R.dimen.empty_hpad),
                                    vertical = dimensionResource(R.dimen.empty_vpad)
                                )
                        ) {
                            ComposableSingletonsWhitelistScreenKt.lambda1(this)
                        }
                    }
                    // Added after the rows and the empty-state item whatever the list holds.
                    item(content = ComposableSingletonsWhitelistScreenKt.lambda2)
                }
            }
        }
    }
}

/** Implements the whitelist screen preview composable. */
@ExperimentalFoundationApi
@Composable
@Preview
fun WhitelistScreenPreview() {
    lateinit var zoneViewModel: ZoneViewModel
    // The preview passes zone id 1 and a delete handler that does nothing.
    WhitelistScreen(
        view = View(LocalContext.current),
        viewModel = zoneViewModel,
        zoneId = 1L,
        onDelete = { _, _ -> }
    )
}
