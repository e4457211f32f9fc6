/*
 * Declares six antivirus screen colors, including separate selected and unselected text slots that
 * the light and dark palettes fill.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class AntivirusColors {
    abstract val textSelected: Color
    abstract val textUnselected: Color
    abstract val highEmphasis: Color
    abstract val subtitle: Color
    abstract val divider: Color
    abstract val brightGreen: Color
}
