/*
 * Light gold thank-you colours: the header and title share a single palette colour.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.ThankYouColors
import unnamed.figmaTextBlueGold

@Immutable
object ThankYouGoldLightColors : ThankYouColors() {
    override val header = figmaTextBlueGold
    override val title = figmaTextBlueGold
}
