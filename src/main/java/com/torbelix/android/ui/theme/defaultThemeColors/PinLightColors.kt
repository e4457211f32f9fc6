/*
 * Light Pin colors, overriding the same three PinColors properties as the dark set. The values are
 * read once from shared constants when the object initializes, and each getter returns its stored
 * value unchanged.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextGreyMedium
import unnamed.figmaSecondaryAvastBlueDark

@Immutable
object PinLightColors : PinColors() {

    private val pinCardColor = figmaPrimaryWhite
    private val textToolTipColor = figmaTextGreyMedium
    private val pinCardContentColor = figmaSecondaryAvastBlueDark

    override val pinCard: Color
        get() = pinCardColor

    override val pinCardContent: Color
        get() = pinCardContentColor

    override val textToolTip: Color
        get() = textToolTipColor
}
