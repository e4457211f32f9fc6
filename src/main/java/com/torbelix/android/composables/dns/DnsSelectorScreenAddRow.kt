/*
 * Builds a padded row that pairs the custom-DNS add label with a pro badge image, centred
 * vertically and pushed toward opposite ends.
 */
package com.torbelix.android.composables.dns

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
import com.torbelix.android.ui.theme.dnsSelectorType

/**
 * The row has no width modifier and wraps its content, so SpaceBetween spreads the children apart
 * only when the parent makes the row wider than they are.
 */
val dnsSelectorAddRowLambda: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.gs_menu_item_padding_large),
            vertical = dimensionResource(id = R.dimen.gs_menu_side)
        ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label comes first, so under SpaceBetween it sits at the start edge.
        Text(
            stringResource(id = R.string.settings_dns_custom_add),
            color = ASBTheme.colors.onBackground,
            style = dnsSelectorType.body1
        )
        // A null contentDescription keeps the badge out of accessibility output, leaving the label
        // as the row's only spoken text.
        Image(
            painter = painterResource(id = R.drawable.ic_pro_badge),
            contentDescription = null
        )
    }
}
