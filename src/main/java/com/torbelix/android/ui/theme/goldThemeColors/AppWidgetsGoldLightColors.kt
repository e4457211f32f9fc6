/*
 * Gold-theme light palette for AppWidgetsColors; only the subtitle constant differs from the dark
 * variant.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.AppWidgetsColors
import unnamed.figmaPrimaryGreen
import unnamed.figmaTextGreyDark

/**
 * Initialized on first access.
 */
@Immutable
object AppWidgetsGoldLightColors : AppWidgetsColors() {
    override val title = figmaPrimaryGreen
    override val subtitle = figmaTextGreyDark
}
