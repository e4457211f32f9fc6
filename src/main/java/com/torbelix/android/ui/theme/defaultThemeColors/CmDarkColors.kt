/*
 * Fixes the dark-theme Cm palette as a singleton of constant colours; negativeText and
 * pageCnbMuteText share one constant, and header matches the light palette's header.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaGreyCharcoal
import unnamed.figmaPrimaryWhite
import unnamed.figmaStatusPink
import unnamed.figmaTextWhite

@Immutable
object CmDarkColors: CmColors() {
    override val text = figmaPrimaryWhite
    override val negativeText = figmaTextWhite
    override val header = figmaStatusPink
    override val cardBackground = figmaGreyCharcoal
    override val pageCnbMuteText = figmaTextWhite

}
