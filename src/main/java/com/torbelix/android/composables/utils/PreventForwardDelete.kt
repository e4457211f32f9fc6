/*
 * Blocks key presses before a text field sees them: Delete with the cursor at the end of the text,
 * and Ctrl+Backspace (Alt on macOS) on empty text. Checks use the passed value, so pass the
 * current one.
 */
package com.torbelix.android.composables.utils

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.input.TextFieldValue

val osProperty: String = System.getProperty("os.name", "unknown")
/**
 * Read once at startup; a missing os.name gives "unknown", which counts as not macOS.
 */
val isMac = osProperty.startsWith("mac", ignoreCase = true)

// Ctrl+Backspace, or Alt+Backspace on macOS
private fun isCtrlBackspace(event: KeyEvent): Boolean =
    event.key == Key.Backspace && (event.isCtrlPressed || isMac && event.isAltPressed)

private fun isCursorAtTheEnd(value: TextFieldValue): Boolean =
    value.selection.collapsed && value.text.length == value.selection.end

@ExperimentalComposeUiApi
fun Modifier.preventForwardDelete(value: TextFieldValue): Modifier {
    // Returning true consumes the event; false lets the field handle it.
    return onPreviewKeyEvent { event ->
        if (isCtrlBackspace(event) && value.text.isEmpty()) {
            true
        } else {
            event.key == Key.Delete && isCursorAtTheEnd(value)
        }
    }
}
