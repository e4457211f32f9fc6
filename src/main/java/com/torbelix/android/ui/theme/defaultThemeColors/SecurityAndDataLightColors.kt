/*
 * Light SecurityAndData colors: the same shape as the dark set, but it stores a different constant
 * for the dialog background.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaPrimaryWhite

@Immutable
object SecurityAndDataLightColors: SecurityAndDataColors() {
    private val dialogBackgroundColor = figmaPrimaryWhite

    override val dialogBackground: Color
        get() = dialogBackgroundColor
}
