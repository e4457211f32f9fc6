/*
 * Fixes the light-theme Cm palette as a singleton; its cardBackground is the same constant the
 * dark palette uses for text, and text matches the light Material primary.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaStatusPink
import unnamed.figmaTextBlack
import unnamed.figmaTextGreyDark

@Immutable
object CmLightColors: CmColors() {
    override val text = figmaSecondaryAvastBlue
    override val negativeText = figmaTextBlack
    override val header = figmaStatusPink
    override val cardBackground = figmaPrimaryWhite
    override val pageCnbMuteText = figmaTextGreyDark

}
