/*
 * Draws a full-width gray dashed line at a fixed resource height. The four padding parameters
 * inset the dashes, and each defaults to the same dimension resource.
 */
package com.torbelix.android.composables.commons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torbelix.android.R

@Composable
fun DashedSeparator(
    modifier: Modifier,
    top: Dp = dimensionResource(id = R.dimen.pro_upsell_no_padding),
    bottom: Dp = dimensionResource(id = R.dimen.pro_upsell_no_padding),
    start: Dp = dimensionResource(id = R.dimen.pro_upsell_no_padding),
    end: Dp = dimensionResource(id = R.dimen.pro_upsell_no_padding)
) {
    // Padding comes after height, so it eats into the fixed height, and the background follows
    // padding, so dashes fill only the inner area. For example, a 4dp height with 1dp top and
    // bottom leaves 2dp of dashes.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.pro_upsell_separator_height))
            .padding(start = start, top = top, end = end, bottom = bottom)
            .background(
                color = Color.Gray,
                shape = DashedShape(dotSpacing = 10.dp)
            )
    )
}
