/*
 * Builds a modifier that pads content by the combined insets of the on-screen keyboard and the
 * navigation bars, so content stays clear of both.
 */
package com.torbelix.android.composables.dns

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues

object NavigationBarsWithImePadding {
    @Composable
    fun invoke(modifier: Modifier): Modifier {
        val ime = LocalWindowInsets.current.ime
        val navBars = LocalWindowInsets.current.navigationBars
        // Combined insets of the IME and the navigation bars
        val combined = remember(ime, navBars) { derivedWindowInsetsTypeOf(ime, navBars) }
        // Top is left out, so only the start, end and bottom edges get padding.
        return modifier.padding(
            rememberInsetsPaddingValues(
                insets = combined,
                applyStart = true,
                applyEnd = true,
                applyBottom = true,
            )
        )
    }
}
