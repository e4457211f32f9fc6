package com.torbelix.android.utils

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.Window
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.graphics.ColorUtils
import com.torbelix.android.ui.R
import compat.NavBarCompat
import java.util.Calendar

/**
 * Theme Utilities
 */
object ThemeUtils {
    /**
     * Returns the bar color to use for a color integer.
     *
     * For this function, colors map to:
     * - `Int.MIN_VALUE` -> the window's current status bar color
     * - Fully opaque colors -> the color itself
     * - Translucent colors -> the theme's color given by [colorTheme], or [colorFallback]
     * if the theme doesn't define it
     *
     * @param window Window object containing the status bar
     * @param view A view in the window
     * @param color ARGB color integer
     * @param colorTheme Themed attribute holding the bar color
     * @param colorFallback Color resource used when the attribute isn't found
     * @return Color value to use
     */
    @ColorInt
    private fun resolveBarColor(
        window: Window, view: View,
        @ColorInt color: Int, @AttrRes colorTheme: Int, @ColorRes colorFallback: Int
    ): Int {
        // Int.MIN_VALUE is half-transparent black (alpha 0x80). It is checked before the alpha
        // test, otherwise it would take the themed color instead of the window's current status
        // bar color.
        if (color == Int.MIN_VALUE) return window.statusBarColor
        // Any alpha below 255 counts as translucent. For example, 0x80FF0000 gets the themed
        // color, not a blended red.
        val barColor = if (Color.alpha(color) < 255) {
            val theme = view.context.theme
            // This yields a resource ID, not a color. getColor resolves it against the view's
            // theme.
            val colorId = resolveThemedAttribute(view.context, colorTheme, colorFallback)
            theme.resources.getColor(colorId, theme)
        } else {
            (0xFF shl 24) or (color and 0x00FFFFFF)
        }
        return barColor
    }

    /**
     * Returns a @StringRes for a greeting based on current local time of day:
     *
     * Morning = 6:00am - 11:59am
     * Afternoon = 12:00pm - 5:59pm
     * Evening = 6:00pm - 5:59am
     *
     * @return String resource ID of the greeting
     */
    @JvmStatic
    val greeting: Int
        @StringRes get() {
            val calendar: Calendar = Calendar.getInstance()
            val hourOfDay: Int = calendar.get(Calendar.HOUR_OF_DAY)
            // HOUR_OF_DAY runs 0–23 in the default time zone. Hours 6–11 are morning and 12–17 are
            // afternoon.
            if (hourOfDay >= 6 && hourOfDay < 12) return R.string.ssp_greet_morning
            if (hourOfDay >= 12 && hourOfDay < 18) return R.string.ssp_greet_afternoon
            // Hours 18–23 and 0–5 fall through here, so midnight and 5am count as evening.
            return R.string.ssp_greet_evening
        }

    /**
     * Returns `true` if the given color is calculated to be light.
     *
     * @param color Color
     * @return `true` if color value is light, `false` otherwise
     */
    @JvmStatic
    fun isColorLight(@ColorInt color: Int): Boolean {
        // Luminance runs from 0 to 1. White (1.0) is light, while mid-grey 0xFF808080 (about 0.22)
        // is dark.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5
    }

    /**
     * Resolves the resource ID for a themed attribute, or parameter fallback color if not found.
     *
     * @param context Context
     * @param attribute Attribute resource ID, e.g. [R.attr.colorPrimary]
     * @param fallback Fallback color resource ID
     * @return Resource ID for the themed value; fallback value if not found
     */
    @JvmStatic
    fun resolveThemedAttribute(context: Context, @AttrRes attribute: Int, fallback: Int): Int {
        val typedValue = TypedValue()
        // With resolveRefs true, references are followed. Only the resource ID is returned, so
        // callers load the color themselves.
        return if (context.theme.resolveAttribute(attribute, typedValue, true)) typedValue.resourceId else fallback
    }

    /**
     * Applies (or clears) bar colors for the status and nav bars
     *
     * @param window Window
     * @param base Base view in window layout (used for determining context appropriate to theme)
     * @param dynamicColor Color integer; translucent values use the themed colour, `Int.MIN_VALUE`
     * uses the current status bar colour
     */
    @JvmStatic
    fun applyThemedSystemBars(window: Window, base: View, @ColorInt dynamicColor: Int) {
        // Each bar resolves separately, against its own attribute and fallback resource.
        colorStatusBar(
            window, resolveBarColor(
                window, base,
                dynamicColor, R.attr.tenta_statusbar_color, R.color.appbar_background
            )
        )
        // With Int.MIN_VALUE the nav bar also copies the status bar's current color, not its own.
        colorNavBar(
            window, resolveBarColor(
                window, base,
                dynamicColor, android.R.attr.navigationBarColor, R.color.navbar_background
            )
        )
    }

    /**
     * Applies (or clears) bar colors for the status bar
     *
     * @param window Window
     * @param base Base view in window layout (used for determining context appropriate to theme)
     * @param dynamicColor Color integer; translucent values use the themed colour, `Int.MIN_VALUE`
     * keeps the current status bar colour
     */
    @JvmStatic
    fun applyThemedStatusBar(window: Window, base: View, @ColorInt dynamicColor: Int) {
        colorStatusBar(
            window, resolveBarColor(
                window, base,
                dynamicColor, R.attr.tenta_statusbar_color, R.color.appbar_background
            )
        )
    }

    /**
     * Applies bar colors for the nav bar
     *
     * @param window Window
     * @param base Base view in window layout (used for determining context appropriate to theme)
     * @param dynamicColor Color integer; translucent values use the themed colour, `Int.MIN_VALUE`
     * uses the current status bar colour
     */
    fun applyThemedNavBar(window: Window, base: View, @ColorInt dynamicColor: Int) {
        colorNavBar(
            window, resolveBarColor(
                window, base,
                dynamicColor, android.R.attr.navigationBarColor, R.color.navbar_background
            )
        )
    }

    /**
     * Sets both the status bar and nav bar to the given color (ARGB color int).
     */
    @JvmStatic
    fun colorSystemBars(window: Window, @ColorInt color: Int) {
        colorStatusBar(window, color)
        colorNavBar(window, color)
    }

    /**
     * Sets the color of the navigation bar.
     */
    fun colorNavBar(window: Window, @ColorInt color: Int) {
        // The light flag makes the system draw dark icons. It must follow the color, or the icons
        // become unreadable on light bars.
        var visibility = window.decorView.systemUiVisibility
        visibility = if (isColorLight(color)) {
            visibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            visibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
        window.navigationBarColor = color
        if (Build.VERSION.SDK_INT >= 29) NavBarCompat.update(window)
        // The divider color exists only from API 28. Setting it to the bar color makes the divider
        // blend in.
        if (Build.VERSION.SDK_INT >= 28) window.navigationBarDividerColor = color
        window.decorView.systemUiVisibility = visibility
    }

    /**
     * Sets the color of the status bar.
     */
    fun colorStatusBar(window: Window, @ColorInt color: Int) {
        // Same light-flag rule as the nav bar, so status icons contrast with the new color.
        var visibility = window.decorView.systemUiVisibility
        visibility = if (isColorLight(color)) {
            visibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            visibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        window.statusBarColor = color
        window.decorView.systemUiVisibility = visibility
    }

}
