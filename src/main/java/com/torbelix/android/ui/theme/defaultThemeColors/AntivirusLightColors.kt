/*
 * Light antivirus palette: an immutable singleton assigning each AntivirusColors slot an imported
 * constant, several of them shared with the dark palette.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaGreenVeryBright
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextGreyCool
import unnamed.figmaTextGreyDark

@Immutable
object AntivirusLightColors : AntivirusColors() {
    override val textSelected = figmaPrimaryWhite
    /**
     * Only this slot and subtitle differ from the dark palette; the other four use identical
     * constants.
     */
    override val textUnselected = figmaTextGreyDark
    override val highEmphasis = figmaPrimaryGreen
    override val subtitle = figmaSecondaryAvastBlue
    override val divider = figmaTextGreyCool
    override val brightGreen = figmaGreenVeryBright
}
