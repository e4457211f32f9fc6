/*
 * Clears focus when the soft keyboard closes after being open, tracking openings in a remembered
 * flag that focus loss resets.
 */
package com.torbelix.android.composables.utils

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager

fun Modifier.clearFocusOnKeyboardDismiss(enabled: Boolean, clearOnDismiss: Boolean = true, onFocusChange: (Boolean) -> Unit): Modifier = composed {
    var keyboardWasOpen by remember { mutableStateOf(false) }
    val keyboardOpen = rememberIsKeyboardOpen()

    if (enabled) {
        val focusManager = LocalFocusManager.current

        // Reruns on each visibility change; a close without a prior open, such as the first run,
        // clears nothing.
        LaunchedEffect(keyboardOpen.value) {
            when {
                keyboardOpen.value -> keyboardWasOpen = true
                keyboardWasOpen && clearOnDismiss -> focusManager.clearFocus()
            }
        }
    }

    // Fires onFocusChange only when focus differs from enabled: enabled and unfocused reports
    // false.
    onFocusEvent { focusState ->
        if (enabled != focusState.isFocused) {
            onFocusChange(focusState.isFocused)
            if (enabled) keyboardWasOpen = false
        }
    }
}
