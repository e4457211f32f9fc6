package com.torbelix.android.composables.commons.bottomSheet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.bottomSheetInitType

import unnamed.figmaSecondaryAvastBlue

/**
 * A composable wrapping a Text, meant to be used in the BottomSheet(s)
 *
 * @param text The text to display
 * @param top Amount of padding above the text
 * @param bottom Amount of padding below the text
 * @param start Amount of padding at the start of the text
 * @param end Amount of padding at the end of the text
 * @param modifier Any modifiers
 * @param style The style in which to render the text
 * @param color Color of text
 */
@Composable
fun BottomSheetText(
  text: String,
  top: Dp = dimensionResource(id = R.dimen.splash_no_padding),
  bottom: Dp = dimensionResource(id = R.dimen.splash_no_padding),
  start: Dp = dimensionResource(id = R.dimen.splash_no_padding),
  end: Dp = dimensionResource(id = R.dimen.splash_no_padding),
  modifier: Modifier,
  style: TextStyle,
  color: Color
) {
  // The caller's modifier comes first, so it sits outside the padding; fillMaxWidth after padding
  // makes the padded block span the width, and the text centres inside it.
  Text(
    text = text,
    modifier = modifier
      .padding(start = start, top = top, end = end, bottom = bottom)
      .fillMaxWidth(),
    color = color,
    textAlign = TextAlign.Center,
    style = style
  )
}


/**
 * Passes only the required arguments, so all four paddings take their splash_no_padding defaults.
 */
@Composable
@Preview
fun PreviewBottomSheetText() {
  ASBTheme {
    Surface(color = ASBTheme.colors.background) {
      BottomSheetText(
        text = "Initializing",
        modifier = Modifier,
        style = bottomSheetInitType.body1,
        color = figmaSecondaryAvastBlue
      )
    }
  }
}
