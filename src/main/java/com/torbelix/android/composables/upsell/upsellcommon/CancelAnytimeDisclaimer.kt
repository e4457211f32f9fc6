/*
 * Renders the cancel-anytime trial notice as 12sp semibold text in the upsell purple, with its
 * layout switched by orientation. In landscape it keeps the caller's textAlign and replaces the
 * bottom padding with the no-padding dimension. In portrait it always centers the text and applies
 * bottomPadding.
 */
package com.torbelix.android.composables.upsell.upsellcommon

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.R

/**
 * The padding defaults are read from dimension resources when the call is composed. Modifier has
 * no default, so every caller must pass one.
 */
@Composable
fun CancelAnytimeDisclaimer(
    modifier: Modifier,
    topPadding: Dp = dimensionResource(id = R.dimen.pro_content_padding_small),
    bottomPadding: Dp = dimensionResource(id = R.dimen.pro_content_padding),
    textAlign: TextAlign = TextAlign.Start
) {
    val configuration = LocalConfiguration.current
    val isLandscape = checkLandscapeOrientation(configuration)

    // Whatever bottomPadding a caller passes has no effect in landscape.
    val bottomContentPadding =
        if (isLandscape) dimensionResource(R.dimen.pro_upsell_no_padding) else bottomPadding
    Text(
        modifier = modifier.padding(
            top = topPadding,
            bottom = bottomContentPadding
        ),
        text = stringResource(id = R.string.pro_trial_cancelation),
        color = ASBTheme.colors.upsellColors.purpleVariant,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = if (isLandscape) textAlign else TextAlign.Center
    )
}
