/*
 * Shows the free-trial disclaimer text in a caller-chosen colour, semi-bold, in the given style.
 * Its bottom padding depends on orientation: in landscape it uses the no-padding dimen, otherwise
 * trialPadding.
 */
package com.torbelix.android.composables.upsell.upsellcommon

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.proTypeChoose

/**
 * The trialPadding and style defaults are evaluated at each call, so the padding dimen resolves
 * against the current resources.
 */
@Composable
fun SevenDayTrialDisclaimer(
    modifier: Modifier = Modifier,
    color: Color,
    trialPadding: Dp = dimensionResource(id = R.dimen.pro_upsell_trial_padding),
    style: TextStyle = proTypeChoose.body2
) {
    val orientation = LocalConfiguration.current
    val isLandscape = checkLandscapeOrientation(orientation)

    // In landscape, any trialPadding the caller passes is ignored in favour of the no-padding
    // dimen.
    Text(
        text = stringResource(id = R.string.pro_free_trial),
        modifier = modifier.padding(
            bottom =
            if (isLandscape) dimensionResource(R.dimen.pro_upsell_no_padding)
            else trialPadding
        ),
        color = color,
        fontWeight = FontWeight.SemiBold,
        style = style
    )
}
