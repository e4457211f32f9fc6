/*
 * Stores each edited name and keeps a flag recording whether it is empty.
 */
package com.torbelix.android.composables.dns

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class NameFieldValueChanged(
    private val nameField: MutableState<TextFieldValue>,
    private val nameEmpty: MutableState<Boolean>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        nameField.value = value
        // nameEmpty is true only when the text has length zero. Whitespace-only text counts as not
        // empty here, unlike in the save check.
        nameEmpty.value = !nameField.value.text.isNotEmpty()
    }
}
