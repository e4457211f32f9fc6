/*
 * Shows centered, full-width splash text whose four paddings are set separately and default to the
 * splash_no_padding dimension.
 */
package com.torbelix.android.composables.splash

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import com.torbelix.android.R

@Composable
fun SplashText(
modifier: Modifier = Modifier,
text: String,
topPadding: Dp = dimensionResource(R.dimen.splash_no_padding),
bottomPadding: Dp = dimensionResource(R.dimen.splash_no_padding),
startPadding: Dp = dimensionResource(R.dimen.splash_no_padding),
endPadding: Dp = dimensionResource(R.dimen.splash_no_padding),
style: TextStyle,
color: Color
) {
// Padding comes before fillMaxWidth, so the text fills the width left inside the padding and
// TextAlign.Center centers each line there. The caller's modifier stays outermost.
Text(
text = text,
modifier = modifier.padding(
    start = startPadding,
    top = topPadding,
    end = endPadding,
    bottom = bottomPadding
).fillMaxWidth(),
textAlign = TextAlign.Center,
style = style,
color = color
)
}
