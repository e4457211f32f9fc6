/*
 * Composable hook taking a message; calling it has no effect.
 */
package com.torbelix.android.composables.utils

import androidx.compose.runtime.Composable

@Composable
@Suppress("unused")
fun LogRecompositions(msg: String) {
    // Intentionally does nothing.
}
