/*
 * Gold-theme light palette for AboutColors; it shares the widget text, button background and
 * button text constants with the dark variant and differs only in title and chromium text.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.AboutColors
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextGreyDark

@Immutable
object AboutGoldLightColors : AboutColors() {
    override val title = figmaSecondaryAvastBlue
    override val chromiumText = figmaTextGreyDark
    override val widgetText = figmaPrimaryGreen
    override val buttonBackground = figmaPrimaryGreen
    override val buttonText = figmaPrimaryWhite
}
