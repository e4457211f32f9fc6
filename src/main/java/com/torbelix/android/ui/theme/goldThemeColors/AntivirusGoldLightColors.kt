/*
 * Gold-theme light palette for AntivirusColors; unlike the dark variant, unselected text and
 * subtitle get their own constants, so text color does distinguish selection.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.AntivirusColors
import unnamed.figmaGreenVeryBright
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextGreyCool
import unnamed.figmaTextGreyDark

@Immutable
object AntivirusGoldLightColors : AntivirusColors() {
    override val textSelected = figmaPrimaryWhite
    override val textUnselected = figmaTextGreyDark
    /**
     * The emphasis, divider and bright green entries match the dark variant's constants.
     */
    override val highEmphasis = figmaPrimaryGreen
    override val subtitle = figmaSecondaryAvastBlue
    override val divider = figmaTextGreyCool
    override val brightGreen = figmaGreenVeryBright
}
