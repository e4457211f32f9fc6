/*
 * Picks an app bar theme from a background color's luminance.
 */
package com.torbelix.android.components

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.torbelix.android.utils.ThemeUtils
import kotlin.jvm.JvmStatic

enum class AppBarTheme {
    DEFAULT, LIGHT, DARK;

    companion object {

        @JvmStatic
        fun forColor(@ColorInt color: Int): AppBarTheme {
            // Luminance runs from 0 for black to 1 for white. Up to 0.5 gives DARK, up to 0.9
            // gives LIGHT, and anything above gives DEFAULT; mid grey, at about 0.22, gives DARK.
            val luminance = ColorUtils.calculateLuminance(color)
            return if (luminance <= .5) DARK
            else if (luminance <= .9f) LIGHT
            else DEFAULT
        }

        @JvmStatic
        fun isLight(color: Int): Boolean {
            return ThemeUtils.isColorLight(color)
        }

    }
}
