/*
 * Light singleton for shared colours; topAppBarContentColor equals the dark value, so it stays the
 * same whichever of the two themes is used.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextBlack

@Immutable
object CommonLightColors : CommonColors() {
    override val dropdownMenuBackground = figmaPrimaryWhite
    override val dropdownMenuContent = figmaTextBlack
    override val topAppBarContentColor = figmaPrimaryWhite

}
