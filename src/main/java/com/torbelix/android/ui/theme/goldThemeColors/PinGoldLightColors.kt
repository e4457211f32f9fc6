/*
 * Light gold PIN colors, overriding the same three slots as the dark PIN object, so choosing one
 * object or the other swaps all three together.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.PinColors
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlueDark
import unnamed.figmaTextGreyMedium

@Immutable
object PinGoldLightColors : PinColors() {
    override val pinCard: Color = figmaPrimaryWhite
    override val textToolTip: Color = figmaTextGreyMedium
    override val pinCardContent: Color = figmaSecondaryAvastBlueDark
}
