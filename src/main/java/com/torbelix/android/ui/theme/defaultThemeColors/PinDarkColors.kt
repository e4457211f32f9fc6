/*
 * Dark Pin colors: the three values PinColors requires are fixed once when the object initializes,
 * and plain getters return them, so repeated reads return the same Color.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaGreyCharcoal
import unnamed.figmaAuxPurple5
import unnamed.figmaTextWhite

@Immutable
object PinDarkColors : PinColors() {
    private val pinCardColor = figmaGreyCharcoal
    private val textToolTipColor = figmaAuxPurple5
    private val pinCardContentColor = figmaTextWhite

    override val pinCard: Color
        get() = pinCardColor

    override val pinCardContent: Color
        get() = pinCardContentColor

    override val textToolTip: Color
        get() = textToolTipColor
}
