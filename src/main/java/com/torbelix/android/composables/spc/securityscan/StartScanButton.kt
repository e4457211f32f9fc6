/*
 * Draws a round scan button whose centre shows an icon while progress is exactly zero and a
 * whole-number percentage otherwise, with a progress ring drawn around it. All layers are pinned
 * to the background circle's centre through ConstraintLayout. Taps on the circle or on the icon
 * call onStartScan, but only while enabled is true. The isError flag changes only the ring colour.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.torbelix.android.R
import com.torbelix.android.composables.commons.CircularProgressBar
import com.torbelix.android.ui.theme.ASBTheme

/**
 * Shows no ripple on tap because indication is null. The caller keeps the progress value and must
 * pass a new one for the button to recompose.
 */
@Composable
fun StartScanButton(modifier: Modifier = Modifier, isError: Boolean, enabled: Boolean, progress: Float, onStartScan: () -> Unit) {
    // Both clickable layers share this one source, so they report a single press state rather than
    // two separate ones.
    val interactionSource = remember { MutableInteractionSource() }

    ConstraintLayout(
        modifier
            .size(dimensionResource(id = R.dimen.circlebutton_size))
            .clip(CircleShape)) {
        // ivButton is reused by whichever of the icon or the text is shown, because only one of
        // them exists in a given composition.
        val (ivButton, bgCircle, progressBar) = createRefs()

        // Background circle, hidden from accessibility; it also starts the scan when tapped
        Box(
            modifier = Modifier
                .clearAndSetSemantics {}
                .constrainAs(bgCircle) {
                    // Linking all four sides to the parent centres the circle in the outer square.
                    // The other layers then centre themselves on this circle.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .clickable(interactionSource, null, enabled = enabled) { onStartScan() }
                .size(dimensionResource(id = R.dimen.circlebutton_size))
                .clip(CircleShape)
                .background(ASBTheme.colors.spcColors.ssProgressBackground)
        )

        // Only an exact 0f shows the icon. Any other value, including a negative one, shows text.
        if (progress == 0f) {
            // The icon has its own click handler with the same enabled flag, so tapping it also
            // starts the scan.
            Image(
                painter = painterResource(id = R.drawable.ic_securityscan),
                contentDescription = stringResource(id = R.string.ssp_online_threats),
                modifier = Modifier
                    .clickable(interactionSource, null, enabled = enabled) { onStartScan() }
                    .constrainAs(ivButton) {
                        start.linkTo(bgCircle.start)
                        end.linkTo(bgCircle.end)
                        top.linkTo(bgCircle.top)
                        bottom.linkTo(bgCircle.bottom)
                    }
            )
        } else {
            // Uses the dimension's raw number as sp, so a resource of 24dp becomes 24sp.
            val size = dimensionResource(id = R.dimen.securityscan_progress_text_size).value.sp
            // The text has no click handler. Digits after the decimal point are dropped, so a
            // progress of 42.9 reads "42%".
            Text(
                modifier = Modifier.constrainAs(ivButton) {
                    start.linkTo(bgCircle.start)
                    end.linkTo(bgCircle.end)
                    top.linkTo(bgCircle.top)
                    bottom.linkTo(bgCircle.bottom)
                },
                text = "${progress.toInt()}%",
                color = ASBTheme.colors.spcColors.ssProgressBar,
                fontSize = size,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        // Composed last, so it draws above the icon or the text. Its track uses the same colour as
        // the background circle.
        CircularProgressBar(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.circlebutton_size))
                .constrainAs(progressBar) {
                    start.linkTo(bgCircle.start)
                    end.linkTo(bgCircle.end)
                    top.linkTo(bgCircle.top)
                    bottom.linkTo(bgCircle.bottom)
                },
            progress = progress,
            progressColor = if (isError) ASBTheme.colors.error else ASBTheme.colors.spcColors.ssProgressBar,
            progressStrokeWidth = dimensionResource(id = R.dimen.securityscan_progress_indicator_width),
            backgroundColor = ASBTheme.colors.spcColors.ssProgressBackground,
        )
    }
}

/**
 * Shows a disabled button with progress at 100, so the text "100%" appears instead of the icon.
 */
@Preview
@Composable
fun StartScanButtonPreview() {
    StartScanButton(isError = false, enabled = false, progress = 100f) {}
}
