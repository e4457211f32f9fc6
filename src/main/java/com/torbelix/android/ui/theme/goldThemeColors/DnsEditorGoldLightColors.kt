/*
 * Light gold palette for the DnsEditorColors slots, passed to goldThemeLightColors as
 * dnsEditorColors.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.DnsEditorColors
import unnamed.figmaTextBlack
import unnamed.figmaTextGreyMedium
import unnamed.figmaWhiteGold
import unnamed.greyMedium

@Immutable
object DnsEditorGoldLightColors : DnsEditorColors() {
	override val text: Color = figmaTextBlack
	override val unfocusedIndicator: Color = greyMedium
	override val dnsEditorLabel: Color = figmaTextGreyMedium
	/**
	 * The dialog background is figmaWhiteGold, the same value as the light Material background.
	 */
	override val dialogBackground: Color = figmaWhiteGold
}
