/*
 * Light gold palette for the FeedbackColors slots, passed to goldThemeLightColors as
 * feedbackColors.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.FeedbackColors
import unnamed.figmaGreyDark
import unnamed.figmaTextBlack
import unnamed.figmaTextGreyCool

@Immutable
object FeedbackGoldLightColors : FeedbackColors() {
	override val unfocusedColor: Color = figmaGreyDark
	override val btnDisabled: Color = figmaTextGreyCool
	/**
	 * The text field color is figmaTextBlack, the same value as the light Material onSurface.
	 */
	override val textField: Color = figmaTextBlack
}
