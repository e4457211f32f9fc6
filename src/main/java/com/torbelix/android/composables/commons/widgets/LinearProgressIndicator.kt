/*
 * Shows an onboarding progress readout: a centered percentage label stacked above a rounded bar
 * drawn on a Canvas. LinearProgressIndicator lays out the label and passes progress to
 * ProgressBar, which paints a full-width track and then a fill line over it. The label and the bar
 * length come from separate arguments, so callers must keep percent and progress in step.
 */
package com.torbelix.android.composables.commons.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.dimensionResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.onboardingType

/**
 * ProgressBar reads progress on a 0 to 100 scale, while percent is only shown as text.
 */
@Composable
fun LinearProgressIndicator(modifier: Modifier, progress: Float, percent: Int) {
    Column(
        modifier = modifier.padding(
            dimensionResource(R.dimen.onboardingv3_screen_padding_horizontal)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "$percent%",
            modifier = Modifier.padding(
                bottom = dimensionResource(R.dimen.onboardingv3_progress_text_padding)
            ),
            color = ASBTheme.colors.onBackground,
            style = onboardingType.body2
        )
        // Comes after the Text, so the Column stacks the bar below the label.
        ProgressBar(progress)
    }
}

@Composable
fun ProgressBar(progress: Float) {
    val fillColor = ASBTheme.colors.onboardingColors.onboardingV3ProgressBarColor
    val disabledColor = ASBTheme.colors.disabled
    // Padding follows fillMaxWidth, so the Canvas is the full width minus the horizontal padding
    // on both sides.
    val modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen.onboardingv3_progress_bar_height))
        .padding(horizontal = dimensionResource(R.dimen.onboardingv3_screen_padding_horizontal))

    // Both lines use a stroke as thick as the canvas height with round caps, and the track is
    // drawn first so the fill paints over it. For a 200 px canvas and progress 25f, the fill ends
    // at 50 px. Nothing clamps progress, so values above 100 run past the end of the track.
    Canvas(modifier = modifier) {
        // Draw the disabled/background line
        drawLine(
            color = disabledColor,
            start = Offset(0f, 0f),
            end = Offset(this.size.width, 0f),
            strokeWidth = this.size.height,
            cap = StrokeCap.Round
        )

        // Width of the fill, with progress given as a percentage
        val fillWidth = this.size.width * (progress / 100f)

        // Draw the fill line
        drawLine(
            color = fillColor,
            start = Offset(0f, 0f),
            end = Offset(fillWidth, 0f),
            strokeWidth = this.size.height,
            cap = StrokeCap.Round
        )
    }
}
