/*
 * Light counterpart of SplashDarkColors. Background and text reuse the dark palette's two
 * constants with their roles swapped, while initializingText uses a different constant.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextGreyMedium

@Immutable
object SplashLightColors : SplashColors() {
    override val background: Color = figmaPrimaryWhite
    override val initializingText: Color = figmaTextGreyMedium
    override val text: Color = figmaSecondaryAvastBlue
}
