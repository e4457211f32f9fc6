/*
 * Dark gold PIN colors: a singleton overriding three slots of the base PIN colors, while every
 * other slot keeps the base class value.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.PinColors
import unnamed.figmaAuxPurple5
import unnamed.figmaGreyCharcoalGold
import unnamed.figmaTextWhite

@Immutable
object PinGoldDarkColors : PinColors() {
    override val pinCard: Color = figmaGreyCharcoalGold
    override val textToolTip: Color = figmaAuxPurple5
    override val pinCardContent: Color = figmaTextWhite
}
