package com.torbelix.android.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/*
 * Shorthands for the theme colours that app bars and dropdown menus read. They resolve through
 * [ASBTheme.colors], so they follow the light or dark set of the enclosing [ASBTheme].
 */

/** Content (title, icons, search text) on a top app bar. */
@Composable
fun ASBTheme.appBarContentColor(): Color = colors.commonColors.topAppBarContentColor

/** Text typed or shown in a search app bar. */
@Composable
fun ASBTheme.textColor(): Color = colors.commonColors.topAppBarContentColor

/** Tint of the navigation and action icons on a top app bar. */
@Composable
fun ASBTheme.iconTint(): Color = colors.commonColors.topAppBarContentColor

val ASBTheme.iconTint: Color
    @Composable get() = colors.commonColors.topAppBarContentColor

val ASBTheme.contentColor: Color
    @Composable get() = colors.commonColors.topAppBarContentColor

/** Text of an entry in a dropdown menu. */
@Composable
fun ASBTheme.menuTextColor(): Color = colors.commonColors.dropdownMenuContent

@Composable
fun ASBTheme.dropdownItemTextColor(): Color = colors.commonColors.dropdownMenuContent

@Composable
fun ASBTheme.textSecondary(): Color = colors.commonColors.dropdownMenuContent

/** Title and icons of a screen's app bar, as read from a colour set. */
val ASBColors.textColor: Color get() = commonColors.topAppBarContentColor

val ASBColors.text: Color get() = commonColors.topAppBarContentColor
