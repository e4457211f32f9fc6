/*
 * Dark About palette: a stateless singleton whose overrides are fixed imported colors, so every
 * read returns the same value.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaPrimaryGreenBright
import unnamed.figmaTextBlack
import unnamed.figmaTextGreyCool
import unnamed.figmaTextWhite

@Immutable
object AboutDarkColors : AboutColors() {
    override val title = figmaTextWhite
    override val chromiumText = figmaTextGreyCool
    override val widgetText = figmaPrimaryGreenBright
    /**
     * Button background matches widgetText, tying both to one constant.
     */
    override val buttonBackground = figmaPrimaryGreenBright
    override val buttonText = figmaTextBlack
}
