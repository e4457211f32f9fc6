/*
 * Dark Feedback singleton; btnDisabled reuses the constant the light palette assigns to
 * unfocusedColor, and overrides are matched by name, not order.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaGreyDark
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextWhite

@Immutable
object FeedbackDarkColors: FeedbackColors() {
    override val btnDisabled = figmaGreyDark
    override val unfocusedColor = figmaPrimaryWhite
    override val textField = figmaTextWhite

}
