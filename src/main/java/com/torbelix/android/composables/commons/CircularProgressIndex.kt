/*
 * Shows a fixed-size circular progress ring with a percentage label centred over it.
 * CircularProgressBar draws the ring and fills the Box. The label comes from percent, not from
 * progress, so callers must keep the two in step.
 */
package com.torbelix.android.composables.commons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.onboardingType
import unnamed.figmaGreenVeryBright

@Composable
fun CircularProgressIndex(
    modifier: Modifier,
    progress: Float = 100f,
    percent: Int
) {
    Box(
        modifier = modifier.size(dimensionResource(id = R.dimen.circlebutton_size)),
        contentAlignment = Alignment.Center
    ) {
        // progress is measured against CircularProgressBar's default max of 100, so the default
        // 100f draws a full ring.
        CircularProgressBar(
            modifier = Modifier.fillMaxSize(),
            progress = progress,
            progressColor = ASBTheme.colors.onboardingColors.onboardingV3ProgressBarColor,
            backgroundColor = figmaGreenVeryBright,
            roundCap = true
        )
        Text(
            text = "$percent%",
            modifier = Modifier.align(Alignment.Center),
            color = ASBTheme.colors.onboardingColors.onboardingV3ProgressBarColor,
            style = onboardingType.body2
        )

    }
}

@Composable
@Preview
fun ProgressBarIndexPreview() {
    // 20f against a max of 100 sweeps 72 degrees, and the label reads 20%.
    CircularProgressIndex(Modifier, 20f, 20)
}
