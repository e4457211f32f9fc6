package com.torbelix.android.composables.history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Initializes the mutable state holding the current search field value.
 */
internal object ZoneHistorySearchTextInitializer : () -> MutableState<TextFieldValue> {
    /**
     * Starts with empty text; each call returns a fresh state, so callers never share a search
     * field.
     */
    override fun invoke(): MutableState<TextFieldValue> = mutableStateOf(TextFieldValue(""))
}
