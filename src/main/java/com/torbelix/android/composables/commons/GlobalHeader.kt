/*
 * Shows a string resource as a header text and marks it as a heading for accessibility services.
 * Only the text resource is required. The other arguments default to 16sp text, the settings
 * header color from the theme, and start and top padding taken from a dimension resource, with no
 * padding on the end and bottom.
 */
package com.torbelix.android.composables.commons

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

@Composable
fun GlobalHeader(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    style: TextStyle = TextStyle(fontSize = 16.sp),
    color: Color = ASBTheme.colors.settingsColors.header,
    topPadding: Dp = dimensionResource(R.dimen.gs_header_padding),
    bottomPadding: Dp = dimensionResource(R.dimen.widget_padding_none),
    startPadding: Dp = dimensionResource(R.dimen.gs_header_padding),
    endPadding: Dp = dimensionResource(R.dimen.widget_padding_none)
) {
    // The caller's modifier comes first in the chain, so a background or size it sets covers the
    // padded area and not just the glyphs.
    Text(
        text = stringResource(textRes),
        modifier = modifier
            .padding(
                start = startPadding,
                top = topPadding,
                end = endPadding,
                bottom = bottomPadding
            )
            .semantics(mergeDescendants = false) {
                // Screen readers can jump to this node as a section heading; mergeDescendants =
                // false keeps it from absorbing its children's semantics.
                heading()
            },
        color = color,
        style = style
    )
}
