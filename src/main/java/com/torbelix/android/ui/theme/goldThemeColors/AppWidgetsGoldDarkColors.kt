/*
 * Gold-theme dark palette for AppWidgetsColors, setting title and subtitle; the title constant is
 * the same one the light variant uses.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.AppWidgetsColors
import unnamed.figmaPrimaryGreen
import unnamed.figmaTextGreyCool

@Immutable
object AppWidgetsGoldDarkColors : AppWidgetsColors() {
    override val title = figmaPrimaryGreen
    override val subtitle = figmaTextGreyCool
}
