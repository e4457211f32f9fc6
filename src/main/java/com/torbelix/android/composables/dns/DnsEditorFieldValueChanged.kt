/*
 * Change callback for a text field that writes each edited value into the shared state, so its
 * readers recompose.
 */
package com.torbelix.android.composables.dns

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class DnsEditorFieldValueChanged(
    private val valueState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        valueState.value = value
    }
}
