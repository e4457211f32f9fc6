/*
 * Gold-theme dark palette for AntivirusColors; selected, unselected and subtitle text all use one
 * constant, so text color alone does not mark selection.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.AntivirusColors
import unnamed.figmaGreenVeryBright
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextGreyCool

@Immutable
object AntivirusGoldDarkColors : AntivirusColors() {
    override val textSelected = figmaPrimaryWhite
    override val textUnselected = figmaPrimaryWhite
    override val highEmphasis = figmaPrimaryGreen
    override val subtitle = figmaPrimaryWhite
    override val divider = figmaTextGreyCool
    /**
     * Same constant as in the light variant.
     */
    override val brightGreen = figmaGreenVeryBright
}
