package com.torbelix.android.composables.history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initializes the mutable state of whether the search bar is visible.
 */
internal object ZoneHistorySearchStateInitializer : () -> MutableState<Boolean> {
    /**
     * Search starts hidden; each call returns a new, independent state.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
