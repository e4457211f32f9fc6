package com.torbelix.android.composables.pincode

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.pinCodeType

/**
 * The main card's title with a custom color set by the current theme.
 * @param modifier the [Modifier] for the [Text].
 * @param text the title text.
 */
@Composable
fun PinTitle(
    modifier: Modifier,
    text: String
) = Text(
    modifier = modifier.semantics { liveRegion = LiveRegionMode.Assertive },
    text = text,
    color = ASBTheme.colors.pinColors.pinCardContent,
    style = pinCodeType.caption
)
