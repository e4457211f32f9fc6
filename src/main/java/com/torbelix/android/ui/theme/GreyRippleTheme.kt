/*
 * Supplies a ripple tinted with the current asbTheme's disabled colour, under a suppression for
 * the deprecated RippleTheme API.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object GreyRippleTheme : RippleTheme {
    /**
     * This value is read through LocalAsbTheme, so outside ASBTheme it falls back to the light
     * set's disabled colour.
     */
    @Composable
    override fun defaultColor() = ASBTheme.colors.disabled

    @Composable
    override fun rippleAlpha() = RippleTheme.defaultRippleAlpha(
        contentColor = Color.Black,
        lightTheme = !isSystemInDarkTheme(),
    )
}
