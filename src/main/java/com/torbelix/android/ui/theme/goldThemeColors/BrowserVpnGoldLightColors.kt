/*
 * Light gold palette for the BrowserVpnColors slots, passed to goldThemeLightColors as
 * browserVpnColors.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.BrowserVpnColors
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextBlueGold
import unnamed.figmaWhiteGold

@Immutable
object BrowserVpnGoldLightColors : BrowserVpnColors() {

	override val cardDwBackground: Color = figmaPrimaryWhite
	override val text: Color = figmaTextBlueGold
	override val background: Color = figmaWhiteGold
	/**
	 * copy keeps the RGB of figmaTextBlueGold and sets alpha to 0.08, about 20 of 255, so borders
	 * are a faint tint of the text color.
	 */
	override val border: Color = figmaTextBlueGold.copy(alpha = 0.08f)
	override val appBarBg: Color = figmaWhiteGold
	override val appBarText: Color = figmaTextBlueGold
}
