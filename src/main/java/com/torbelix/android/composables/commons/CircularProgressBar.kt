/*
 * Draws a ring-shaped progress indicator on a Canvas that fills the modifier's bounds. A full
 * circle in the background colour is painted first, then an arc in the progress colour on top of
 * it. Both shapes use one radius, so the arc lines up with the background ring.
 */
package com.torbelix.android.composables.commons

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import util.DpMath
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import unnamed.figmaGreenVeryBright

@Composable
fun CircularProgressBar(
    modifier: Modifier = Modifier,
    progress: Float = 0f,
    max: Float = 100f,
    progressColor: Color,
    progressStrokeWidth: Dp = dimensionResource(R.dimen.onboardingv3_indicator_stoke_width),
    backgroundColor: Color,
    backgroundStrokeWidth: Dp = dimensionResource(R.dimen.onboardingv3_indicator_stoke_width),
    roundCap: Boolean = false,
    startAngleOffset: Float = 0f // skip degrees
) {
    Canvas(
        modifier = modifier.fillMaxSize()
    ) {
        // 270 degrees is the top of the circle, because Compose angles start at three o'clock.
        val startAngle = 270f
        // Fraction of a full turn: progress 25 with max 100 gives a 90-degree sweep, drawn
        // clockwise from the start angle.
        val sweepAngle = 360 * (progress / max)
        val stroke = DpMath.maxOf(backgroundStrokeWidth, progressStrokeWidth)
        // Half the stroke is taken off so the stroke stays inside the canvas: a 100px canvas with
        // an 8px stroke gives radius 46, so the outer edge sits at 50.
        val radius = size.minDimension / 2f - stroke.toPx() / 2f
        drawCircle(
            color = backgroundColor,
            radius = radius,
            center = size.center,
            style = Stroke(width = backgroundStrokeWidth.toPx())
        )
        drawArc(
            color = progressColor,
            startAngle = startAngle + startAngleOffset,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = size.center - Offset(radius, radius),
            size = Size(radius * 2f, radius * 2f),
            style = Stroke(
                width = progressStrokeWidth.toPx(),
                cap = if (roundCap) StrokeCap.Round else StrokeCap.Butt
            )
        )
    }
}

@Composable
@Preview
fun CircularProgressBarPreview() {
    CircularProgressBar(
        progressColor = ASBTheme.colors.onboardingColors.onboardingV3ProgressBarColor,
        backgroundColor = figmaGreenVeryBright
    )
}
