/*
 * Shows a Compose picker for the period over which a zone's privacy statistics are shown: a day
 * (24 hours), a week (168), or a month (720, which also covers any other value). onViewCreated
 * reads the zone id and starting hours from the navigation arguments. It proposes the matching
 * duration to the activity-scoped PrivacyStatisticsViewModel and seeds the view model's hour list
 * with the chosen option first. Each pick in the composable repeats that propose-and-reorder step
 * and records an analytics interaction. The current choice is saved as hours in the instance state
 * and proposed again after recreation.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.composables.privacystatistics.TimePeriodScreen
import com.torbelix.android.privacystatistics.PrivacyStatisticsRepository
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel
import com.torbelix.android.ui.theme.ASBTheme
import dagger.hilt.android.AndroidEntryPoint

@ExperimentalMaterialApi
@AndroidEntryPoint
class TimePeriodFragment : Hilt_TimePeriodFragment() {

    /**
     * Scoped to the activity, so any fragment of the same activity that also uses
     * activityViewModels sees the proposed duration and hour list.
     */
    private val viewModel: PrivacyStatisticsViewModel by activityViewModels()

    /**
     * Holds -1 until onViewCreated copies the zone id from the navigation arguments.
     */
    private var zoneId = -1L

    override val screen = TrackedScreen.TimePeriodList
    override val currentDestinationId: Int = R.id.nav_privacy_statistics_time_period
    override val layoutResource: Int = R.layout.fr_timeperiod

    /**
     * Returns the selected duration first, followed by the remaining durations in ascending order.
     */
    private fun prioritizeDuration(duration: Int, list: List<Int>?): ArrayList<Int> {
        // Example: duration 168 with [720, 24, 168] gives [168, 24, 720]. If duration is absent,
        // the result is just the sorted list. A null list gives an empty one.
        val prioritizedList = ArrayList<Int>()
        if (list != null) {
            val selected = list.firstOrNull { it == duration }
            if (selected != null) {
                prioritizedList.add(selected)
            }

            val others = mutableListOf<Int>()
            for (el in list) {
                // Every copy of the selected value is dropped here, so only the single copy added
                // above remains. Duplicates of other values are kept.
                if (el != duration) others.add(el)
            }
            others.sort()
            prioritizedList.addAll(others)
        }
        return prioritizedList
    }

    /**
     * Main view creation flow.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.createView(inflater, container)
        view.findViewById<ComposeView>(R.id.compose_view_time_period).setContent {
            ASBTheme {
                // The fragment's view is null before createView has returned, so nothing is
                // composed until it exists.
                this@TimePeriodFragment.view?.let { view ->
                    TimePeriodScreen(viewModel, view, zoneId) { code, value ->
                        // Code 0 triggers no action
                        if (code != 0) {
                            // Only 24 and 168 are matched exactly. Any other value, such as 720,
                            // is treated as the past month, but the list is still reordered by
                            // that raw value.
                            when (value) {
                                24 -> {
                                    viewModel.proposeDuration(PrivacyStatisticsRepository.Duration.PAST_DAY, zoneId)
                                    // Reorders the list the view model currently holds, not the
                                    // fixed default, so the picked option moves to the front.
                                    viewModel.setDurationToHoursList(
                                        prioritizeDuration(value, viewModel.durationToHoursList.value)
                                    )
                                    analyticsManager.recordInteraction(
                                        screen,
                                        "selected_time_period",
                                        "24hours"
                                    )
                                }
                                168 -> {
                                    viewModel.proposeDuration(PrivacyStatisticsRepository.Duration.PAST_WEEK, zoneId)
                                    viewModel.setDurationToHoursList(
                                        prioritizeDuration(value, viewModel.durationToHoursList.value)
                                    )
                                    analyticsManager.recordInteraction(
                                        screen,
                                        "selected_time_period",
                                        "7days"
                                    )
                                }
                                else -> {
                                    viewModel.proposeDuration(PrivacyStatisticsRepository.Duration.PAST_MONTH, zoneId)
                                    viewModel.setDurationToHoursList(
                                        prioritizeDuration(value, viewModel.durationToHoursList.value)
                                    )
                                    analyticsManager.recordInteraction(
                                        screen,
                                        "selected_time_period",
                                        "30days"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        return view
    }

    /**
     * Save current duration (in hours) to restore it on re-entry
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reads back whatever duration was last proposed for this zone, whether it came from the
        // arguments, a restore, or a pick.
        val lastProposedDuration: PrivacyStatisticsRepository.Duration = viewModel.getProposeDuration(zoneId)
        // Maps the duration back to hours. Anything other than a day or a week is stored as 720.
        val lastDurationHrs = when (lastProposedDuration) {
            PrivacyStatisticsRepository.Duration.PAST_DAY -> 24
            PrivacyStatisticsRepository.Duration.PAST_WEEK -> 168
            else -> 720
        }
        outState.putInt("Key.TimePeriod.duration", lastDurationHrs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retrieving data from SafeArgs
        val args = TimePeriodFragmentArgs.fromBundle(requireArguments())
        zoneId = args.zoneId

        // Retrieve saved state or new navigation args
        val stateDurationHours: Int? = savedInstanceState?.getInt("Key.TimePeriod.duration", -1)
        // A saved value wins whenever a bundle exists, since an equal value changes nothing.
        // Without a bundle the argument is used. A value of -1 ends up in the month case below.
        val durationHours =
            if (stateDurationHours == null || args.duration == stateDurationHours) args.duration else stateDurationHours

        // Initialize time period selection from arguments
        val initialDuration = when (durationHours) {
            24 -> PrivacyStatisticsRepository.Duration.PAST_DAY
            168 -> PrivacyStatisticsRepository.Duration.PAST_WEEK
            else -> PrivacyStatisticsRepository.Duration.PAST_MONTH
        }
        viewModel.proposeDuration(initialDuration, zoneId)

        // Initialise live data value with containing prioritized duration for list processing
        val selectedDuration = when (initialDuration) {
            PrivacyStatisticsRepository.Duration.PAST_DAY -> 24
            PrivacyStatisticsRepository.Duration.PAST_WEEK -> 168
            else -> 720
        }
        // Starts from the three fixed options. For example, a selected 24 gives [24, 168, 720].
        viewModel.setDurationToHoursList(
            prioritizeDuration(selectedDuration, listOf(720, 24, 168))
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restore previously selected duration after recreation
        savedInstanceState?.let { bundle ->
            val durationHrs = bundle.getInt("Key.TimePeriod.duration", -1)
            // -1 means nothing was saved, so the proposal made in onViewCreated stands.
            if (durationHrs != -1) {
                val duration = when (durationHrs) {
                    24 -> PrivacyStatisticsRepository.Duration.PAST_DAY
                    168 -> PrivacyStatisticsRepository.Duration.PAST_WEEK
                    else -> PrivacyStatisticsRepository.Duration.PAST_MONTH
                }
                viewModel.proposeDuration(duration, zoneId)
            }
        }
    }
}
