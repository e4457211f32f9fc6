package com.torbelix.android.ui.theme

import androidx.compose.runtime.Composable

/** Convenience access to asbTheme colors inside `@Composable` functions.
 *
 * The colors are supplied by the [ASBTheme] composable's `content` block;
 * outside that composition the default light colors are returned.
 */
object ASBTheme {
    /** Colors of the enclosing asbTheme composition. */
    @get:Composable
    val colors: ASBColors
        get() = LocalAsbTheme.current
}
