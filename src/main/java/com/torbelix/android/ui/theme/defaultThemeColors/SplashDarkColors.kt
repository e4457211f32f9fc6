/*
 * Dark splash palette that fills the three SplashColors slots from shared constants. Its
 * background constant is the same one UpsellDarkColors uses for its background.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextWhite

@Immutable
object SplashDarkColors : SplashColors() {
    override val background: Color = figmaSecondaryAvastBlue
    override val initializingText: Color = figmaTextWhite
    override val text: Color = figmaPrimaryWhite
}
