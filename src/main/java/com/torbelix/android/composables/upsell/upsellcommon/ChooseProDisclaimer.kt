/*
 * Renders the choose-a-subscription prompt using the caller's text style. Its color defaults to
 * the upsell theme's trivialText color, and its only layout adjustment is a top padding that
 * depends on orientation.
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

import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.R

@Composable
fun ChooseProDisclaimer(
    modifier: Modifier = Modifier,
    style: TextStyle,
    color: Color = ASBTheme.colors.upsellColors.trivialText
) {
    // Only the top padding depends on this. Landscape uses the no-padding dimension, and portrait
    // uses the standard content padding.
    val isLandScape = checkLandscapeOrientation(LocalConfiguration.current)

    Text(
        text = stringResource(id = R.string.pro_choose_subscription),
        modifier = modifier.padding(
            top =
            if (isLandScape) dimensionResource(id = R.dimen.pro_upsell_no_padding)
            else dimensionResource(id = R.dimen.pro_content_padding)
        ),
        color = color,
        style = style,
    )
}
