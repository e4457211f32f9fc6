/*
 * Builds the statistics settings screen as one reorderable lazy list backed by a flat snapshot
 * list: a controls marker string, the active StatData in order, an available-section marker
 * string, then the inactive StatData. PrivacyStatisticsScreen rebuilds that list from the view
 * model and passes it to ReorderableList, which draws it and changes it in place as the user
 * drags. The index of the available marker is the shared boundary between the two sections. It is
 * recorded into activeStatsCount while the list composes, then read by the drag-end logic, the
 * visibility switch and each widget's active flag. Changes are reported upward through
 * onStatWidget and onShowStatisticSwitch.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.privacystatistics

import android.view.View

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.torbelix.android.R
import com.torbelix.android.components.stats.StatData
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.composables.commons.GlobalHeader
import com.torbelix.android.privacystatistics.PrivacyStatisticsRepository
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.privacyStatisticsType
import com.torbelix.android.utils.StatisticsUtils

import java.util.Collections

import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorder
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

/**
 * Screen entry point: turns the view model's active and inactive statistic types for this id into
 * the mixed list that ReorderableList renders, wrapped in a collapsing app bar.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun PrivacyStatisticsScreen(
    view: View,
    id: Long,
    viewModel: PrivacyStatisticsViewModel,
    onShowStatisticSwitch: (Boolean) -> Unit,
    onTimePeriodClick: () -> Unit,
    onStatWidget: (StatData, Boolean, Int) -> Unit
) {
    // Active types keep the view model's order, because list position is what the drag logic
    // treats as a statistic's place.
    val activeStatisticsInOrder = viewModel.getActiveStatisticsInOrder(id)
    val inactiveStatistics = viewModel.getInactiveStatistics(id)

    // TODO is this efficient ??
    val statistics = remember { mutableStateListOf<Any>() }
    // The list is remembered but emptied and refilled on every composition, so any in-place
    // reordering lasts only until the next recomposition of this function.
    statistics.clear()
    statistics.addAll(with(ArrayList<Any>()) {
        // Marker strings stand in for non-draggable rows; ReorderableList compares items against
        // these exact literals, so both places must use the same text.
        add("StatData.Ui.Helper.Upper.Controls")
        activeStatisticsInOrder.forEach {
            // A type that yields no StatData is skipped via return@forEach, so it takes no slot
            // and does not shift the section boundary.
            add(StatisticsUtils.createStatDataFromStatType(id, it) ?: return@forEach)
        }
        // For example, 3 active stats put this marker at index 4, which later becomes the value of
        // activeStatsCount.
        add("StatData.Ui.Helper.Available.Header")
        inactiveStatistics.forEach {
            add(StatisticsUtils.createStatDataFromStatType(id, it) ?: return@forEach)
        }
        this
    })

    CollapsingAppBarScreen(
        view = view,
        title = stringResource(R.string.stats_settings_title),
        titleVisible = true
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            ReorderableList(
                statistics = statistics,
                viewModel = viewModel,
                id = id,
                onShowStatisticSwitch = onShowStatisticSwitch,
                onTimePeriodClick = onTimePeriodClick,
                onStatWidget = onStatWidget
            )
        }
    }
}

/**
 * Preview entry that calls the screen with id 1, a fresh View from the preview context and no-op
 * callbacks.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
@Preview
fun PrivacyStatisticsScreenPreview() {
    lateinit var viewModel: PrivacyStatisticsViewModel
    val view = View(LocalContext.current)

    PrivacyStatisticsScreen(
        view = view,
        id = 1L,
        viewModel = viewModel,
        onShowStatisticSwitch = {},
        onTimePeriodClick = {},
        onStatWidget = { _,_,_ -> },)
}

/**
 * Draws the mixed list and keeps the visibility switch, the time-period label and the drag results
 * in step with it; statistics is changed in place by both drags and the switch.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun ReorderableList(
    statistics: MutableList<Any>,
    viewModel: PrivacyStatisticsViewModel,
    id: Long,
    onShowStatisticSwitch: (Boolean) -> Unit,
    onTimePeriodClick: () -> Unit,
    onStatWidget: (StatData, Boolean, Int) -> Unit
) {

    // Holds the index of the available marker, not a plain count: 1 means no active stats. It
    // stays null until that marker has been composed.
    val activeStatsCount = remember { mutableStateOf<Int?>(null) }
    // Both states are seeded from the view model only on first composition and change afterwards
    // only through the switch and drag handlers below.
    val shouldShowStatisticsState = remember { mutableStateOf(viewModel.shouldShowStatistics(id)) }
    val proposeDurationState = remember { mutableStateOf(viewModel.getProposeDuration(id)) }
    // Maps the duration to hours: 24 for a day, 168 for a week, and 720 for any other value; the
    // hours then pick the time-period label.
    val proposeDurationTimeHours = when (proposeDurationState.value) {
        PrivacyStatisticsRepository.Duration.PAST_DAY -> 24
        PrivacyStatisticsRepository.Duration.PAST_WEEK -> 168
        else -> 720
    }

    // onMove runs during the drag and shifts the item by removing and reinserting it; onDragEnd
    // receives only the start and end indices and classifies the move against the marker index.
    val state = rememberReorderableLazyListState(
        onMove = { from, to ->
            statistics.add(
                when (to.index) {
                    // Index 0 is the controls row, so a drop there is turned into index 1 to keep
                    // the controls first.
                    0 -> to.index + 1
                    else -> to.index
                },
                statistics.removeAt(from.index)
            )
        },
        onDragEnd = { startPos, toPos,
            ->
            "startPos: $startPos; toPos: $toPos"
            val count = activeStatsCount.value!!
            if (toPos - 1 < count && startPos > count - 1) {
                // Case toPos <= count and startPos >= count: an available stat was dropped above
                // the marker, so it is reported as active at toPos. With count 4, a drag from 6 to
                // 2 lands here.
                onStatWidget(statistics[toPos] as StatData, true, toPos)
            } else if (toPos > count - 1 && startPos - 1 < count) {
                // Case toPos >= count and startPos <= count: an active stat was moved below the
                // marker and is reported as inactive.
                onStatWidget(statistics[toPos] as StatData, false, toPos)
                "${statistics[toPos]} - available stat"
            } else if (toPos - 1 < count) {
                // Any other drop with toPos <= count is a reorder inside the active section,
                // reported as active at its new index.
                onStatWidget(statistics[toPos] as StatData, true, toPos)
                "Changed ${statistics[toPos]} (active stat) position from $startPos to $toPos"
            }

            var shouldTurnOnStatsVisibility = false

            if (startPos != 1 && toPos <= 1) {
                // Set to true only when the drop is at index 1, the drag did not start at 1, and
                // count is 2, which leaves exactly one active stat ahead of the marker.
                if (toPos == 1) shouldTurnOnStatsVisibility = (toPos - count) == -1
            }

            val activeStstCount = activeStatsCount.value
            if (shouldShowStatisticsState.value && activeStstCount != null && activeStstCount == 1) {
                // A marker at index 1 means the active section is empty, so visibility is turned
                // off; it is turned back on only by the condition computed above.
                shouldShowStatisticsState.value = false
            } else if (!shouldShowStatisticsState.value && (activeStstCount == null || activeStstCount != 1) && shouldTurnOnStatsVisibility) {
                shouldShowStatisticsState.value = true
            }

            onShowStatisticSwitch(shouldShowStatisticsState.value)
        },
        canDragOver = { dragOver, _ ->
            // prevent dragging statistic over header item
            dragOver.index != 0
        })
    // Providing null overscroll configuration turns off the overscroll effect on this list.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        LazyColumn(
            Modifier
                .fillMaxSize()
                .reorderable(state),
            state = state.listState
        ) {
            // Items are emitted in list order, so the item index and the list index match. The
            // reorder state and activeStatsCount depend on that match.
            statistics.forEachIndexed { index, stat ->
                when {
                    // Header row, switch, spacer, time-period row and the active-section header
                    // all share one lazy item, so they form a single undraggable slot at index 0.
                    stat == "StatData.Ui.Helper.Upper.Controls" -> {
                        item {        // header, switch widget and time period at top of lazy list
                            GlobalHeader(
                                textRes = R.string.stats_widget_settings_appearance,
                                style = privacyStatisticsType.caption,
                                color = ASBTheme.colors.statisticsColors.header,
                                topPadding = dimensionResource(R.dimen.statistics_header_padding_top),
                                bottomPadding = dimensionResource(R.dimen.statistics_header_padding_bottom)
                            )
                            StatisticSwitch(
                                title = stringResource(R.string.stats_widget_settings_show_stats),
                                checked = shouldShowStatisticsState.value,
                                onSwitch = performancedSwitch@{
                                    // When the marker sits at index 1 and stats are hidden,
                                    // turning the switch on also moves the available stats with
                                    // order 1 and 2 into the active section. first throws if
                                    // either order is missing.
                                    val statsCount = activeStatsCount.value
                                    // if only one stat (header) in active statistics
                                    if (statsCount != null && statsCount == 1 && !shouldShowStatisticsState.value) {
                                        // DONOR STATISTIC
                                        val donorToBeTransfered = StatisticsUtils.createStatDataFromStatType(
                                            id,
                                            viewModel.availableStats.first { it.order == 1 }
                                        )
                                        // TRACKER STATISTIC
                                        val trackerToBeTransfered = StatisticsUtils.createStatDataFromStatType(
                                            id,
                                            viewModel.availableStats.first { it.order == 2 }
                                        )
                                        // The swaps below find both StatData by equals through
                                        // indexOf. Example: [controls, marker, A, D, T] becomes
                                        // [controls, D, A, marker, T], then [controls, D, T,
                                        // marker, A], and the last swap leaves the marker at 3.
                                        shouldShowStatisticsState.value = true

                                        // swap to active section
                                        Collections.swap(
                                            statistics,
                                            statistics.indexOf(donorToBeTransfered as StatData),
                                            1
                                        )


                                        // swap to active section
                                        Collections.swap(
                                            statistics,
                                            statistics.indexOf(trackerToBeTransfered as StatData),
                                            2
                                        )


                                        // HEADER 2
                                        // swap active and available header
                                        Collections.swap(
                                            statistics,
                                            statistics.indexOf("StatData.Ui.Helper.Available.Header"),
                                            3
                                        )

                                        // Each moved stat is reported as active at the slot it was
                                        // swapped into, 1 and 2, matching the list.
                                        onStatWidget(donorToBeTransfered, true, 1)
                                        "$donorToBeTransfered - active stat"

                                        onStatWidget(trackerToBeTransfered, true, 2)
                                        "$trackerToBeTransfered - active stat"

                                    } else {
                                        // In every other case the switch only flips visibility and
                                        // leaves the list unchanged.
                                        shouldShowStatisticsState.value =
                                            !shouldShowStatisticsState.value
                                    }

                                    // Reached on both branches, so the caller always gets the
                                    // final visibility state.
                                    onShowStatisticSwitch(shouldShowStatisticsState.value)
                                })
                            Spacer(
                                modifier = Modifier
                                    .size(dimensionResource(R.dimen.statistics_spacer_size))
                            )
                            // The label comes from the hour value computed from the duration state
                            // when the list composes; the tap is only forwarded to the caller.
                            StatisticsTimePeriodWidget(
                                title = stringResource(R.string.stats_settings_time_period),
                                description = when (proposeDurationTimeHours) {
                                    24 -> stringResource(R.string.stats_settings_time_24_hours)
                                    168 -> stringResource(R.string.stats_settings_time_7_days)
                                    else -> stringResource(R.string.stats_settings_time_30_days)
                                },
                                onClick = { onTimePeriodClick() },
                            )
                            GlobalHeader(
                                textRes = R.string.stats_settings_active_stats,
                                style = privacyStatisticsType.caption,
                                color = ASBTheme.colors.statisticsColors.header,
                                topPadding = dimensionResource(R.dimen.statistics_header_padding_top),
                                bottomPadding = dimensionResource(R.dimen.statistics_header_padding_bottom)
                            )
                        }
                    }
                    stat == "StatData.Ui.Helper.Available.Header" -> {
                        activeStatsCount.value = index     // position of available header, from this index are available stats
                        item {
                            GlobalHeader(
                                textRes = R.string.stats_settings_active_available,
                                style = privacyStatisticsType.caption,
                                color = ASBTheme.colors.statisticsColors.header,
                                topPadding = dimensionResource(R.dimen.statistics_header_padding_top),
                                bottomPadding = dimensionResource(R.dimen.statistics_header_padding_bottom)
                            )
                        }
                    }
                    else -> {
                        item {
                            // The item is tied to the reorder state by its index alone, with no
                            // key.
                            ReorderableItem(state, key = null, index = index) { isDragging ->
                                val statAtCurrentLevel = statistics[index] as StatData
                                // While dragging, the item is raised to the elevation dimension,
                                // and it animates back to 0 dp when dropped.
                                val elevation =
                                    animateDpAsState(if (isDragging) dimensionResource(R.dimen.statistics_widget_elevation) else 0.dp)

                                // Provides GreenRippleTheme as the ripple theme for the item's
                                // column.
                                CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                                    Column( // make column for background and click interaction for swipe (in ReorderableItem)
                                        modifier = Modifier
                                            .shadow(elevation = elevation.value)
                                            .background(ASBTheme.colors.background)
                                            .clickable(
                                                onClick = {}),
                                        verticalArrangement = Arrangement.Top
                                    ) {
                                        // A stat shows as active only when statistics are visible
                                        // and its index is above the marker. This relies on the
                                        // marker item having composed first and set
                                        // activeStatsCount.
                                        val widget =
                                            shouldShowStatisticsState.value && index < activeStatsCount.value!!
                                        // A long press anywhere on the widget starts a drag, while
                                        // the icon modifier uses detectReorder, so a drag can
                                        // begin there without the long press.
                                        StatisticsWidget(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .detectReorderAfterLongPress(state),
                                            iconModifier = Modifier.detectReorder(state),
                                            active = widget,
                                            title = statAtCurrentLevel.titleString(
                                                LocalContext.current
                                            ),
                                            subtitle = statAtCurrentLevel.descriptionString(
                                                LocalContext.current
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
