/*
 * Flips the shared expanded flag on each call, so calls alternate between open and closed.
 */
package com.torbelix.android.composables.history

import androidx.compose.runtime.MutableState

internal class ZoneHistoryToggleExpanded(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
