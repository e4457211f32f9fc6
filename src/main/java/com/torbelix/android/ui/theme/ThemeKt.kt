@file:JvmName("ThemeKt")

package com.torbelix.android.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.torbelix.android.ui.theme.defaultThemeColors.defaultThemeDarkColors
import com.torbelix.android.ui.theme.defaultThemeColors.defaultThemeLightColors

/** CompositionLocal carrying the active asbTheme colour set. */
val LocalAsbTheme = staticCompositionLocalOf { defaultThemeLightColors }

/** Material host wrapper.
 *
 * Resolves [ASBColors] from the system dark-theme flag (or [darkTheme]
 * override), exposes them via [LocalAsbTheme] so other composables can
 * read them, and maps the high-level scheme into a [MaterialTheme].
 *
 * @param darkTheme defaults to system mode.
 */
@Composable
fun ASBTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Because the local is static, changing this set recomposes the whole content rather than only
    // its readers. Passing darkTheme = false on a dark system still gives light colours, and
    // composables outside this wrapper get light colours by default.
    val asbTheme = if (darkTheme) defaultThemeDarkColors else defaultThemeLightColors

    // Per-component / per-screen access via `LocalAsbTheme.current`.
    CompositionLocalProvider(LocalAsbTheme provides asbTheme) {
        // High-level Material scheme for the rest of the compose tree.
        MaterialTheme(
            colors = asbTheme.material,
            content = content,
        )
    }
}
