/*
 * Dark singleton for shared colours; dropdownMenuContent and topAppBarContentColor reference one
 * constant, which the light palette also uses for topAppBarContentColor.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaGreyCharcoal
import unnamed.figmaPrimaryWhite

@Immutable
object CommonDarkColors: CommonColors() {
    override val dropdownMenuBackground = figmaGreyCharcoal
    override val dropdownMenuContent = figmaPrimaryWhite
    override val topAppBarContentColor = figmaPrimaryWhite

}
