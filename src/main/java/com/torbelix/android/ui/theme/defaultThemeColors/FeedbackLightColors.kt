/*
 * Light Feedback singleton; textField shares its constant with DnsEditorLightColors.text and
 * CommonLightColors.dropdownMenuContent, so editing that constant recolours all three.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaGreyDark
import unnamed.figmaTextBlack
import unnamed.figmaTextGreyCool

@Immutable
object FeedbackLightColors: FeedbackColors() {
    override val btnDisabled = figmaTextGreyCool
    override val unfocusedColor = figmaGreyDark
    override val textField = figmaTextBlack

}
