/*
 * Dark thank-you palette. Its title uses the same constant as the text color of
 * StatisticsDarkColors.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaSecondaryAvastPurpleBright
import unnamed.figmaTextWhite

@Immutable
object ThankYouDarkColors : ThankYouColors() {
    override val title: Color = figmaTextWhite
    override val header: Color = figmaSecondaryAvastPurpleBright
}
