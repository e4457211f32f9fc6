/*
 * Dark gold palette for the FeedbackColors slots, passed to goldThemeDarkColors as feedbackColors.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.FeedbackColors
import unnamed.figmaGreyDark
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextWhite

@Immutable
object FeedbackGoldDarkColors : FeedbackColors() {
	override val unfocusedColor: Color = figmaPrimaryWhite
	/**
	 * Disabled buttons use figmaGreyDark, which the light variant uses for the unfocused color
	 * instead.
	 */
	override val btnDisabled: Color = figmaGreyDark
	override val textField: Color = figmaTextWhite
}
