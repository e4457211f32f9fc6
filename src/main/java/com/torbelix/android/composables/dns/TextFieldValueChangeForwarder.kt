/*
 * Change callback that passes each new text field value straight to the wrapped callback.
 */
package com.torbelix.android.composables.dns

import androidx.compose.ui.text.input.TextFieldValue

internal class TextFieldValueChangeForwarder(
    private val onValueChange: (TextFieldValue) -> Unit
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        onValueChange(value)
    }
}
