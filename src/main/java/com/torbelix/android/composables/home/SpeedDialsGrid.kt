/*
 * Renders the home screen's speed dial grid as one item of a lazy list. speedDialGrid collects the
 * dial list, the ad-block strictness and the column count from flows. updateSpeedDials drops
 * sponsored dials when strict blocking is on. buildVisibleSpeedDials trims the list to two rows
 * minus one slot and reorders it by card priority. SpeedDialsVerticalGrid then draws the result
 * followed by an add button. Sponsored impressions go out through a callback, and speedDialGrid
 * keeps a remembered set of ids so each dial's impression URL fires only once while that content
 * stays composed.
 */
package com.torbelix.android.composables.home

import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.adblock.AdBlockProfile
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.foreground.cards.SpeedDialCard
import com.torbelix.android.foreground.cards.StaticCardData
import com.torbelix.android.fragments.main.HomeFragment
import com.torbelix.android.repo.main.models.ACardModel
import com.torbelix.android.utils.collectAsStateLifecycleAware
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.stream.Collectors
import kotlin.math.ceil

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun SpeedDialsVerticalGrid(
    columnCount: Int,
    visibleCount: Int,
    speedDialList: List<SpeedDial?>,
    onSpeedDialClick: (SpeedDial) -> Unit,
    navigateToSpeedDialEditor: () -> Unit,
    editSpeedDial: (SpeedDial) -> Unit,
) {
    // Height covers whole rows of dials plus the add button. For example, 7 visible dials in 4
    // columns gives ceil(8 / 4) = 2 rows. Scrolling is off, so this height must fit every item.
    val gridHeight = dimensionResource(R.dimen.speed_dial_size) *
        ceil((visibleCount + 1) / columnCount.toDouble()).toInt() // +1 item is for Add Speed Dial action...
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.speed_dial_icon_padding))
            .fillMaxWidth()
            .height(gridHeight),
        horizontalArrangement = Arrangement.SpaceBetween,
        userScrollEnabled = false
    ) {
        if (speedDialList.isNotEmpty()) {
            for (speedDial in speedDialList) {
                // Falls back to Unit as key when the dial has no usable id
                val key: Any? = try {
                    speedDial!!.id
                } catch (e: Exception) {
                    Unit
                }
                // A per-dial key lets animateItemPlacement move a dial to its new cell when the
                // sorted order changes.
                item(key = key) {
                    speedDial?.let { dial -> // null element should not happen but just in case...
                        SpeedDial(
                            Modifier.animateItemPlacement(), // must be inside item block!
                            dial,
                            false,
                            { onSpeedDialClick(dial) },
                            navigateToSpeedDialEditor,
                            { editSpeedDial(dial) })
                    }
                }
            }
        }
        item { // The very last item --> "Add SpeedDial Button" which redirects to Speed Dial Editor Screen
            SpeedDial(
                Modifier.animateItemPlacement(), // must be inside item block!
                null,
                true,
                null,
                navigateToSpeedDialEditor,
                null
            )
        }
    }
}

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@ExperimentalPagerApi
fun LazyListScope.speedDialGrid(
    columnCountStateFlow: StateFlow<Int>,
    unfilteredSpeedDialListFlow: SharedFlow<List<SpeedDial?>>,
    adBlockStrictStateFlow: StateFlow<Boolean?>,
    adBlockProfile: AdBlockProfile?,
    hidden: Boolean,
    cachedSpeedDials: List<SpeedDial?>,
    onSpeedDialClick: (SpeedDial) -> Unit,
    navigateToSpeedDialEditor: () -> Unit,
    editSpeedDial: (SpeedDial) -> Unit,
    speedDialFireImpressionUrl: (SpeedDial) -> Unit
) {
    item {
        // When hidden, alpha drops to 0 at once, so the content is invisible right away while the
        // exit shrinks its height over 150 ms.
        androidx.compose.animation.AnimatedVisibility(
            modifier = Modifier.alpha(if (hidden) 0f else 1f),
            visible = !hidden,
            enter = fadeIn() + expandVertically(),
            exit = shrinkVertically(animationSpec = tween(durationMillis = 150))
        ) {
            // Initial values let the first frame draw from the cached dials and the profile's
            // strictness before the flows emit.
            val unfilteredSpeedDialList = unfilteredSpeedDialListFlow.collectAsStateLifecycleAware(cachedSpeedDials)
            val adBlockStrictState = adBlockStrictStateFlow.collectAsStateLifecycleAware(adBlockProfile == AdBlockProfile.STRICT)
            val columnCountState = columnCountStateFlow.collectAsStateLifecycleAware()
            // Ids are added only on the first sighting, so recompositions don't resend an
            // impression URL. The set lives only while this content stays composed and starts
            // empty if it is composed again.
            val firedImpressionIds = remember { mutableSetOf<Any?>() }
            // Recomputed on every recomposition. The first value is the reordered dials and the
            // second is the slot count that sizes the grid.
            val (speedDialList, visibleCount) = updateSpeedDials(
                oneAdBlockActiveIsStrict = adBlockStrictState.value ?: (adBlockProfile == AdBlockProfile.STRICT),
                columnCount = columnCountState.value,
                unfilteredSpeedDialList = unfilteredSpeedDialList.value,
                onSponsoredShown = { dial -> if (firedImpressionIds.add(dial.id)) speedDialFireImpressionUrl(dial) }
            )
            SpeedDialsVerticalGrid(
                columnCountState.value,
                visibleCount,
                speedDialList,
                onSpeedDialClick,
                navigateToSpeedDialEditor,
                editSpeedDial
            )
        }
    }
}

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@ExperimentalPagerApi
private fun updateSpeedDials(
    oneAdBlockActiveIsStrict: Boolean?,
    columnCount: Int,
    unfilteredSpeedDialList: List<SpeedDial?>?,
    onSponsoredShown: (SpeedDial) -> Unit
): Pair<List<SpeedDial?>, Int> {
    // A null strictness counts as not strict here, although the caller already substitutes the
    // profile check for null.
    return if (oneAdBlockActiveIsStrict == true) {
        // remove Sponsored if Strict is enabled
        val organicSpeedDials = unfilteredSpeedDialList!!.stream()
            .filter { !it!!.isSponsored() }
            .collect(Collectors.toList())
        // Passes two rows' worth of slots; buildVisibleSpeedDials gives one of them to the add
        // button.
        buildVisibleSpeedDials(columnCount * 2, organicSpeedDials.filterNotNull(), onSponsoredShown)
    } else {
        buildVisibleSpeedDials(columnCount * 2, unfilteredSpeedDialList, onSponsoredShown)
    }
}

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@ExperimentalPagerApi
fun buildVisibleSpeedDials(
    initialSpeedDialCount: Int,
    speedDials: List<SpeedDial?>?,
    onSponsoredShown: (SpeedDial) -> Unit
): Pair<List<SpeedDial?>, Int> {
    // A mutable copy, because this list is cleared and refilled with the sorted result below.
    val finalList = ArrayList<SpeedDial?>()
    val speedDialCardList = ArrayList<ACardModel>()
    speedDials?.let {
        finalList.clear()
        finalList.addAll(speedDials)
    }
    // One slot is reserved for the add button. With 4 columns the limit is 8 - 1 = 7, so 10 dials
    // give 7 and 3 dials give 3.
    val speedDialCount = (initialSpeedDialCount - 1).coerceAtMost(finalList.size)
    // Fire impressions for each Sponsored Dial that fits in the current grid size
    for (i in 0 until speedDialCount) {
        // Impressions follow the incoming order, before sorting, and fire each time this runs. It
        // runs inside the composable block, so the caller drops repeats on recomposition.
        finalList[i]?.let { if (it.isSponsored()) onSponsoredShown(it) }
    }
    for (i in 0 until speedDialCount) {
        finalList[i]?.let {
            // Sponsored and organic dials get priorities in separate ranges so the comparator
            // keeps the two groups apart. A sponsored dial at index 0 gets 2000, and an organic
            // one at index 1 gets 5001. Sponsored priority falls with index while organic priority
            // rises.
            val cardPriority = if (it.isSponsored()) 2000 - i else 5000 + i
            val speedDialCard: StaticCardData = SpeedDialCard(it.id, StaticCardData.CARD_SD, cardPriority)
            speedDialCard.speedDial = it
            speedDialCardList.add(speedDialCard)
        }
    }
    // CARD_COMPARATOR sets the final order from the priorities above.
    speedDialCardList.sortWith(HomeFragment.CARD_COMPARATOR)
    // finalList is reused for the output, so it now holds only the non-null dials within the slot
    // limit. The returned count still includes any null slots, which can make the grid taller than
    // its contents.
    finalList.clear()
    for (card in speedDialCardList) {
        finalList.add((card as StaticCardData).speedDial)
    }
    return Pair(finalList, speedDialCount)
}
