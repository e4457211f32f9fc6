/*
 * Draws the app logo drawable as a decorative image with padding and size set by the caller, plus
 * a preview that hosts it on a themed Surface.
 */
package com.torbelix.android.composables.commons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torbelix.android.R

@Composable
fun Logo(
    modifier: Modifier = Modifier,
    width: Dp = 0.dp,
    height: Dp = 0.dp,
    top: Dp = 0.dp,
    bottom: Dp = 0.dp,
    start: Dp = 0.dp,
    end: Dp = 0.dp,
) {
    // Padding comes before width and height, so the size applies to the image itself. For example,
    // width 40.dp with start 8.dp takes 48.dp. A null description and the emptied semantics keep
    // the logo out of accessibility.
    Image(
        painter = painterResource(id = R.drawable.ic_logo),
        contentDescription = null,
        modifier = modifier
            .padding(start = start, top = top, end = end, bottom = bottom)
            .width(width = width)
            .height(height = height)
            .clearAndSetSemantics {}
    )
}

@Composable
@Preview
fun MyFirstPreview() {
    Surface(
        modifier = Modifier.background(color = MaterialTheme.colors.background),
    ) {
        // With all defaults, width and height are 0.dp, so the logo takes no space in this
        // preview.
        Logo()
    }
}
