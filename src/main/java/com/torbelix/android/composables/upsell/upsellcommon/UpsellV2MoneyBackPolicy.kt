/*
 * Shows the money-back guarantee text alone on one line with no icon; style and color default to
 * the same values as the V1 row's text.
 */
package com.torbelix.android.composables.upsell.upsellcommon

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.upsellMoneyBackTextType

/**
 * Upsell V2 money back policy row content.
 */
@Composable
fun UpsellV2MoneyBackPolicy(modifier: Modifier, style: TextStyle = upsellMoneyBackTextType.body1,
    color: Color = ASBTheme.colors.upsellColors.proTitle) {
    // Unlike V1, the caller's modifier goes straight to the text, so any padding or size applies
    // to the text itself.
    Text(text = stringResource(id = R.string.pro_guarantee_money_back),
        modifier = modifier,
        color = color,
        maxLines = 1,
        style = style)
}
