/*
 * Declares the two colors, title and subtitle, that app widget palettes supply.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class AppWidgetsColors {
    abstract val title: Color
    abstract val subtitle: Color
}
