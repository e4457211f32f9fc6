/*
 * Light counterpart of AboutDarkColors, overriding the same five slots with fixed imported
 * constants in one immutable singleton.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextGreyDark

@Immutable
object AboutLightColors : AboutColors() {
    override val title = figmaSecondaryAvastBlue
    override val chromiumText = figmaTextGreyDark
    override val widgetText = figmaPrimaryGreen
    /**
     * Shares its constant with widgetText, as in the dark palette.
     */
    override val buttonBackground = figmaPrimaryGreen
    override val buttonText = figmaPrimaryWhite
}
