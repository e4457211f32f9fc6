/*
 * Draws a small text badge showing the pro string on a tinted background with two rounded corners,
 * and previews it inside the app theme.
 */
package com.torbelix.android.composables.commons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.securityScanType

@Composable
fun ProLabel(modifier: Modifier = Modifier) {
    // Only the top-end and bottom-start corners are rounded, both with the same scan item radius;
    // the other two corners stay square.
    val proBackgroundShape = RoundedCornerShape(topEnd = dimensionResource(id = R.dimen.scan_item_corner_radius), bottomStart = dimensionResource(id = R.dimen.scan_item_corner_radius))

    // Background is applied before padding, so the padded area is also filled with the label
    // color; wrapContentSize keeps the label only as large as its text plus padding.
    Text(text = stringResource(id = R.string.pro),
        modifier = modifier.wrapContentSize().background(color = ASBTheme.colors.spcColors.ssPassPassedItemProLabelBackground, shape = proBackgroundShape).padding(dimensionResource(id = R.dimen.card_component_margin)),
        style = securityScanType.caption)
}

@Preview
@Composable
fun PreviewProLabel() {
    ASBTheme {
        ProLabel()
    }
}
