/*
 * Draws one row with a colored checkmark icon followed by the money-back guarantee text, placed by
 * the caller's modifier.
 */
package com.torbelix.android.composables.upsell.upsellcommon

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.upsellMoneyBackTextType

/**
 * Upsell V1 money back policy row content.
 */
@Composable
fun UpsellV1MoneyBackPolicy(modifier: Modifier) {
    // Start arrangement with Top alignment keeps the icon at the row's left edge and aligns it to
    // the top of the text rather than its center.
    Row(modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // A null contentDescription makes accessibility services treat the checkmark as
        // decorative, so only the text is announced.
        Image(painter = painterResource(id = R.drawable.ic_checkmark_colored_full), contentDescription = null)
        // The text gets a fresh Modifier rather than the row's, so its start padding alone
        // separates it from the icon, and maxLines = 1 clips the text instead of wrapping it.
        Text(text = stringResource(id = R.string.pro_guarantee_money_back),
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.pro_content_padding)),
            color = ASBTheme.colors.upsellColors.proTitle,
            maxLines = 1,
            style = upsellMoneyBackTextType.body1)
    }
}
