/*
 * Declares the single dialog background color that each SecurityAndData set supplies.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class SecurityAndDataColors {

    abstract val dialogBackground: Color
}
