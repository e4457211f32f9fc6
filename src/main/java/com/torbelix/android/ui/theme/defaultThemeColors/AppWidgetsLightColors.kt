/*
 * Light app-widget palette; overrides the same two slots as the dark object with different
 * imported constants.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextGreyDark

@Immutable
object AppWidgetsLightColors : AppWidgetsColors() {
    override val title = figmaSecondaryAvastBlue
    override val subtitle = figmaTextGreyDark
}
