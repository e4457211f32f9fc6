/*
 * Light gold security and data colors, overriding only the dialog background; every other slot
 * keeps the base class value.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.SecurityAndDataColors
import unnamed.figmaPrimaryWhite

@Immutable
object SecurityAndDataGoldLightColors : SecurityAndDataColors() {
    override val dialogBackground: Color = figmaPrimaryWhite
}
