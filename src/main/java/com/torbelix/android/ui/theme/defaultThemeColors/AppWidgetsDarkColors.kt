/*
 * Dark app-widget palette binding title and subtitle to fixed imported constants in one immutable
 * singleton.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaStatusGreen
import unnamed.figmaTextGreyCool

@Immutable
object AppWidgetsDarkColors : AppWidgetsColors() {
    override val title = figmaStatusGreen
    override val subtitle = figmaTextGreyCool
}
