/*
 * Dark antivirus palette, an immutable singleton whose overrides are fixed imported constants.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaGreenVeryBright
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextGreyCool

@Immutable
object AntivirusDarkColors : AntivirusColors() {
    override val textSelected = figmaPrimaryWhite
    /**
     * Same value as textSelected, so in the dark palette the selection state isn't distinguished
     * by text color.
     */
    override val textUnselected = figmaPrimaryWhite
    override val highEmphasis = figmaPrimaryGreen
    override val subtitle = figmaPrimaryWhite
    override val divider = figmaTextGreyCool
    override val brightGreen = figmaGreenVeryBright
}
