/*
 * Light thank-you palette whose title and header use the same constants as text and header in
 * StatisticsLightColors.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaSecondaryAvastPurple

@Immutable
object ThankYouLightColors : ThankYouColors() {
    override val title: Color = figmaSecondaryAvastBlue
    override val header: Color = figmaSecondaryAvastPurple
}
