/*
 * Dark gold palette for the DnsEditorColors slots, passed to goldThemeDarkColors as
 * dnsEditorColors.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.DnsEditorColors
import unnamed.figmaBlackGold
import unnamed.figmaTextGreyLight
import unnamed.figmaTextWhite

@Immutable
object DnsEditorGoldDarkColors : DnsEditorColors() {
	override val text: Color = figmaTextGreyLight
	/**
	 * Color.Black is the fully opaque Compose constant, not one of the imported palette values.
	 */
	override val unfocusedIndicator: Color = Color.Black
	override val dnsEditorLabel: Color = figmaTextWhite
	override val dialogBackground: Color = figmaBlackGold
}
