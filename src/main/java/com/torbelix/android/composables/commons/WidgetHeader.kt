/*
 * Renders a settings-style section header: a string resource shown at 16 sp in the theme's
 * settings header colour, with padding on each side.
 */
package com.torbelix.android.composables.commons

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

/**
 * Each side's padding defaults on its own to gs_header_padding, so a caller can override one side
 * (say top = 0.dp) while the other three keep the resource value.
 */
@Composable
fun WidgetHeader(
  @StringRes textId: Int,
  start: Dp = dimensionResource(id = R.dimen.gs_header_padding),
  end: Dp = dimensionResource(id = R.dimen.gs_header_padding),
  top: Dp = dimensionResource(id = R.dimen.gs_header_padding),
  bottom: Dp = dimensionResource(id = R.dimen.gs_header_padding)
) {
  // The style sets only the font size; the colour comes from ASBTheme through the separate color
  // argument.
  Text(
    text = stringResource(id = textId),
    modifier = Modifier.padding(start = start, top = top, end = end, bottom = bottom),
    color = ASBTheme.colors.settingsColors.header,
    style = TextStyle(fontSize = 16.sp)
  )
}
