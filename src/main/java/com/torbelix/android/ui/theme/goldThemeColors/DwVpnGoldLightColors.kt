/*
 * Light gold palette for the DwVpnColors slots, passed to goldThemeLightColors as dwVpnColors;
 * text stays figmaPrimaryGreen, the accent color, in both variants.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.DwVpnColors
import unnamed.figmaPrimaryGreen
import unnamed.figmaWhiteGold

@Immutable
object DwVpnGoldLightColors : DwVpnColors() {

	override val text: Color = figmaPrimaryGreen
	override val dwVpnHeader: Color = figmaWhiteGold
}
