package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Local state object for ShowOpenInDialog Dialog visibility
 */
private object ShowOpenInDialogState : () -> MutableState<Boolean> {
    /**
     * Each call creates a new state that starts as false, so it is never shared between calls.
     */
    override operator fun invoke() = mutableStateOf(false)
}
