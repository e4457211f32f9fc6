/*
 * Dark SecurityAndData colors: the dialog background is a shared constant, stored once and
 * returned by the overriding getter.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaGreyCharcoal

@Immutable
object SecurityAndDataDarkColors : SecurityAndDataColors() {
    private val dialogBackgroundColor = figmaGreyCharcoal

    override val dialogBackground: Color
        get() = dialogBackgroundColor
}
