/*
 * Supplies a ripple tinted figmaPrimaryWhite, and the suppression lets it implement the deprecated
 * RippleTheme API.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import unnamed.figmaPrimaryWhite

object WhiteRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = figmaPrimaryWhite

    /**
     * Alpha is computed as for black content, so only the system dark-theme flag changes it.
     */
    @Composable
    override fun rippleAlpha() = RippleTheme.defaultRippleAlpha(
        contentColor = Color.Black,
        lightTheme = !isSystemInDarkTheme(),
    )
}
