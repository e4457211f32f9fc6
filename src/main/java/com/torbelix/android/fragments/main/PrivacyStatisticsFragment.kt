/*
 * Hosts a Compose screen for one zone's privacy statistics and turns the screen's callbacks into
 * view-model calls, navigation and analytics events. The zone id arrives as a required navigation
 * argument read in onViewCreated, and the show-statistics state is seeded from the view model
 * there. Every callback in createView reads the fields zoneId and statisticsShown when it runs,
 * not when it is created, so they pick up the values set in onViewCreated. The view model is
 * scoped to the hosting activity, so other fragments of the same activity share its state.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.privacystatistics.PrivacyStatisticsScreen
import com.torbelix.android.privacystatistics.PrivacyStatisticsRepository
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.StatisticsUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Fragment for the zone's overall privacy statistics.
 * It uses Jetpack Compose to arrange the components
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@AndroidEntryPoint
class PrivacyStatisticsFragment : Hilt_PrivacyStatisticsFragment() {

    /**
     * Activity-scoped, so the same PrivacyStatisticsViewModel instance is shared with any other
     * fragment that also uses activityViewModels in this activity.
     */
    private val viewModel: PrivacyStatisticsViewModel by activityViewModels()

    /**
     * Stays -1 until onViewCreated reads the zone_id argument.
     */
    private var zoneId : Long = -1L
    /**
     * Last known switch state; null means not yet known, so the first switch callback always
     * differs from it and goes through.
     */
    private var statisticsShown: Boolean? = null

    override val currentDestinationId: Int = R.id.nav_privacystatistics
    override val layoutResource: Int = R.layout.fr_privacystatistics
    override val screen: TrackedScreen = TrackedScreen.PrivacyStatistics

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = super.createView(inflater, container)

        val composeView = rootView.findViewById<ComposeView>(R.id.compose_view_privacy_statistics)
        composeView.setContent {
            ASBTheme {
                // Nothing is composed while getView() returns null, because
                // PrivacyStatisticsScreen needs the fragment's root view.
                getView()?.let { view ->
                    PrivacyStatisticsScreen(
                        view,
                        zoneId,
                        viewModel,
                        onShowStatisticSwitch = { statsAreShown ->
                            if (statisticsShown != statsAreShown) {
                                // Stored before calling the view model so that a repeated callback
                                // with the same value is ignored, avoiding duplicate show/hide
                                // calls and duplicate analytics events.
                                statisticsShown = statsAreShown
                                if (statsAreShown) {
                                    viewModel.showStatistics(zoneId)
                                } else {
                                    viewModel.hideStatistics(zoneId)
                                }
                                Logger.PSTAT.i { "Show statistics: $statsAreShown" }
                                analyticsManager.recordInteraction(
                                    screen,
                                    "switch_show_statistics",
                                    if (statsAreShown) "ON" else "OFF"
                                )
                            }
                        },
                        onTimePeriodClick = {
                            val duration = viewModel.getProposeDuration(zoneId)
                            // proposed time period in hours
                            val hours = when (duration) {
                                // The proposed duration maps to hours: 24 for one day, 168 (7 ×
                                // 24) for one week, and 720 (30 × 24) for any other value.
                                PrivacyStatisticsRepository.Duration.PAST_DAY -> 24
                                PrivacyStatisticsRepository.Duration.PAST_WEEK -> 168
                                else -> 720
                            }
                            navigate(
                                PrivacyStatisticsFragmentDirections.actionPrivacyStatisticsToTimePeriod(
                                    zoneId,
                                    hours
                                )
                            )
                        },
                        onStatWidget = { statData, added, index ->
                            if (statData != null) {
                                // The statistic type may not resolve; in that case the view model
                                // is left unchanged.
                                val statType = StatisticsUtils.createStatTypeFromStatData(statData)
                                if (statType != null) {
                                    if (added) {
                                        viewModel.enableStat(statType, index, zoneId)
                                    } else {
                                        viewModel.disableStat(statType, zoneId)
                                    }
                                }
                                // The analytics lookup runs even when statType is null, and the
                                // event is recorded whenever a non-null event name comes back,
                                // with "1" for added and "0" for removed.
                                val statsEvent = StatisticsUtils.getAnalyticsEvent(statType)
                                val statsState = if (added) "1" else "0"
                                if (statsEvent != null) {
                                    analyticsManager.recordInteraction(
                                        screen,
                                        statsEvent,
                                        statsState
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // fromBundle throws IllegalArgumentException if the navigation arguments lack zone_id.
        zoneId = PrivacyStatisticsFragmentArgs.fromBundle(requireArguments()).zoneId
        // Seeds the switch state so that a first callback that matches the stored setting does not
        // trigger showStatistics or hideStatistics.
        statisticsShown = viewModel.shouldShowStatistics(zoneId)
    }
}
