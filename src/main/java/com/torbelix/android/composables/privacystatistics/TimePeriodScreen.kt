/*
 * A Compose screen that lets the user pick the statistics time period from a list of hour counts
 * supplied by the view model. The starting choice is the duration the view model proposes for the
 * given timestamp, held in remembered local state and mapped to 24, 168 or 720 hours. The row
 * whose hour count equals that value is highlighted and given a check icon. Tapping a row updates
 * the state, which moves the highlight, and then reports the row index and hour count to the
 * caller. An app bar sits at the top, with the list constrained directly below it.
 */
package com.torbelix.android.composables.privacystatistics

import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.commons.AppBar
import com.torbelix.android.composables.commons.SelectorWidget
import com.torbelix.android.privacystatistics.PrivacyStatisticsRepository.Duration
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.utils.collectAsStateLifecycleAware

//region TIME PERIOD SCREEN

@ExperimentalMaterialApi
@Composable
fun TimePeriodScreen(viewModel: PrivacyStatisticsViewModel,
                     view: View,
                     timestamp: Long,
                     onTimePeriod: (position: Int, hours: Int) -> Unit) {

    // Collected in a lifecycle-aware way. While it holds null, the list below renders no rows.
    val durationToHours = viewModel.durationToHoursList.collectAsStateLifecycleAware()
    // remember has no key, so the proposal is computed once. A later timestamp on recomposition
    // does not reset the user's choice.
    val duration = remember { mutableStateOf(viewModel.getProposeDuration(timestamp)) }
    // Any duration other than PAST_DAY or PAST_WEEK counts as 720 hours. For example, PAST_MONTH
    // gives 720, which highlights a row whose value is 720.
    val hours = when(duration.value) {
        Duration.PAST_DAY -> 24
        Duration.PAST_WEEK -> 168
        else -> 720
    }

    ConstraintLayout(Modifier.fillMaxSize()) {

        val (appBar, recLayout) = createRefs()

        AppBar(modifier = Modifier
            .constrainAs(appBar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            title = stringResource(id = R.string.stats_settings_time_period),
            true,
            view = view,
            elevation = dimensionResource(id = R.dimen.ws_appbar_elevation))

        // Width fills between the parent's edges, and the top is pinned to the app bar's bottom so
        // rows start below it.
        LazyColumn(Modifier.constrainAs(recLayout) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(appBar.bottom)
            width = Dimension.fillToConstraints
        }) {

            durationToHours.value?.let { listHours ->

                itemsIndexed(listHours) { index, hour ->

                    val title = when (hour) {
                        24 -> stringResource(id = R.string.stats_settings_time_24_hours)
                        168 -> stringResource(id = R.string.stats_settings_time_7_days)
                        else -> stringResource(id = R.string.stats_settings_time_30_days)
                    }
                    // The subtitle resolves to the same strings as the title for every hour value.
                    val subtitle = when (hour) {
                        24 -> stringResource(id = R.string.stats_settings_time_24_hours)
                        168 -> stringResource(id = R.string.stats_settings_time_7_days)
                        else -> stringResource(id = R.string.stats_settings_time_30_days)
                    }

                    // highlighted and icon share the same hour == hours test, so exactly the
                    // matching rows are marked. onWidget maps the hour back to a Duration with the
                    // same 24/168/else rule, so a 168 row sets PAST_WEEK before the callback
                    // receives its index and 168.
                    SelectorWidget(
                        step = index,
                        title = title,
                        subtitle = subtitle,
                        highlighted = hour == hours,
                        enabled = true,
                        color = ASBTheme.colors.statisticsColors.text,
                        rippleTheme = GreenRippleTheme,
                        icon = if (hour == hours) R.drawable.ic_check_list else null,
                        onWidget = {
                            duration.value = when (hour) {
                                24 -> Duration.PAST_DAY
                                168 -> Duration.PAST_WEEK
                                else -> Duration.PAST_MONTH
                            }
                            onTimePeriod(index, hour)
                        }
                    )
                }
            }
        }
    }
}

//endregion

//region PREVIEWS

@Preview
@ExperimentalMaterialApi
@Composable
fun TimePeriodScreenPreview() {

    lateinit var viewModel: PrivacyStatisticsViewModel

    // Preview call with a fixed timestamp of 1 and a callback that ignores both arguments.
    TimePeriodScreen(viewModel = viewModel,
        View(LocalContext.current),
        1) { _, _ -> }
}

//endregion
