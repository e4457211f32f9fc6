/*
 * Draws one settings row for the privacy statistics screen, with an icon, a title and a themed
 * switch placed in a single constraint layout. A tap anywhere on the row, or on the switch itself,
 * calls the same onSwitch callback. The composable keeps no checked state of its own, so the
 * caller must flip the value it passes in as checked for the switch to move. One remembered
 * interaction source is shared by the row's click and the switch, so presses on the row reach the
 * switch's indication too. A preview shows the row checked with a no-op callback.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.privacystatistics

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.privacyStatisticsType

import unnamed.figmaGreyLight

@ExperimentalMaterialApi
@Composable
fun StatisticSwitch(title: String, checked: Boolean, onSwitch: () -> Unit) {

    // The source is remembered so the same instance survives recomposition; a new one on each pass
    // would drop a press that is still in progress.
    val interactionSource = remember { MutableInteractionSource() }
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth().clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onSwitch
        ),
    ) {

        val (iconRef, titleRef, switchRef) = createRefs()

        Icon(
            painter = painterResource(id = R.drawable.ic_statistics_show),
            contentDescription = null,
            modifier = Modifier.constrainAs(iconRef) {
                // Linking both top and bottom to the parent centres the icon vertically, while
                // start keeps it at the leading edge.
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)

            }.padding(start = dimensionResource(id = R.dimen.statistics_widget_icon_padding_start)),
            tint = ASBTheme.colors.onBackground
        )

        Text(
            text = title,
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(iconRef.end)
                end.linkTo(switchRef.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // The title fills the space between the icon's end and the switch's start, so a
                // long title wraps instead of running under the switch.
                width = Dimension.fillToConstraints
            }.padding(
                horizontal = dimensionResource(id = R.dimen.statistics_item_horizontal_widget_padding),
                vertical = dimensionResource(id = R.dimen.statistics_widget_text_padding_vertical)
            ),
            color = ASBTheme.colors.onBackground,
            style = privacyStatisticsType.body1
        )

        // Turning off touch-target enforcement stops the switch from being padded out to the
        // minimum size, so the row stays only as tall as its content; the row's own click area
        // still covers the switch.
        CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                // The new boolean from onCheckedChange is ignored and only onSwitch is called, so
                // the caller alone decides what the toggle means.
                Switch(
                    checked = checked,
                    onCheckedChange = { onSwitch() },
                    modifier = Modifier.constrainAs(switchRef) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }.padding(end = dimensionResource(id = R.dimen.widget_padding_default)),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = ASBTheme.colors.statisticsColors.switchCheckedThumb.compositeOver(
                            figmaGreyLight
                        ),
                        uncheckedThumbColor = ASBTheme.colors.statisticsColors.switchUncheckedThumb.compositeOver(
                            figmaGreyLight
                        ),
                        uncheckedTrackAlpha = 0.28f,
                        disabledCheckedThumbColor = if (isSystemInDarkTheme()) {
                            // In dark theme the disabled checked thumb uses the theme colour as it
                            // is.
                            ASBTheme.colors.statisticsColors.disabledCheckedThumb
                        } else {
                            // The second copy replaces the alpha set by the first, so the thumb
                            // ends up at ContentAlpha.disabled and is then made opaque over the
                            // disabled colour.
                            ASBTheme.colors.statisticsColors.disabledCheckedThumb.copy(alpha = 0.5f)
                                .copy(alpha = ContentAlpha.disabled)
                                .compositeOver(ASBTheme.colors.disabled)

                        },
                        disabledCheckedTrackColor = if (isSystemInDarkTheme()) {
                            // In dark theme the track stays half transparent, while light theme
                            // composites it over the disabled colour.
                            ASBTheme.colors.statisticsColors.disabledCheckedTrack.copy(alpha = 0.5f)
                        } else {
                            ASBTheme.colors.statisticsColors.disabledCheckedTrack.copy(alpha = ContentAlpha.disabled)
                                .compositeOver(ASBTheme.colors.disabled)
                        },
                        disabledUncheckedThumbColor = ASBTheme.colors.statisticsColors.disabledUncheckedThumb,
                        disabledUncheckedTrackColor = ASBTheme.colors.statisticsColors.disabledUncheckedTrack
                    ),
                    interactionSource = interactionSource
                )
            }
        }
    }
}

/**
 * The preview must opt in to the experimental API too, because it calls StatisticSwitch.
 */
@ExperimentalMaterialApi
@Composable
@Preview
fun StatisticsSwitchPreview() {
    // The empty trailing lambda is passed as onSwitch, so tapping in the preview changes nothing.
    StatisticSwitch(
        stringResource(id = R.string.stats_widget_settings_show_stats),
        checked = true
    ) {}
}
