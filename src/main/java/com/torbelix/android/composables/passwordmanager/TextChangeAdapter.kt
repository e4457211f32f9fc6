/*
 * Passes each new TextFieldValue, including its selection and composition, unchanged to the
 * wrapped callback.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.ui.text.input.TextFieldValue

internal class TextChangeAdapter(private val onValueChange: (TextFieldValue) -> Unit) :
    (TextFieldValue) -> Unit {
    override fun invoke(newText: TextFieldValue) = onValueChange(newText)
}
