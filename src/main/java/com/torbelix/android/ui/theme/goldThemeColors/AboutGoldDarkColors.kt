/*
 * Gold-theme dark palette for AboutColors; widget text and button background reuse one constant,
 * so editing it changes both.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.AboutColors
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextGreyCool
import unnamed.figmaTextWhite

@Immutable
object AboutGoldDarkColors : AboutColors() {
    override val title = figmaTextWhite
    override val chromiumText = figmaTextGreyCool
    override val widgetText = figmaPrimaryGreen
    override val buttonBackground = figmaPrimaryGreen
    /**
     * Must stay readable against the buttonBackground set just above.
     */
    override val buttonText = figmaPrimaryWhite
}
