/*
 * Declares the three colours shared across screens that every Common palette must override.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class CommonColors {

    abstract val topAppBarContentColor: Color

    abstract val dropdownMenuBackground: Color

    abstract val dropdownMenuContent: Color

}
