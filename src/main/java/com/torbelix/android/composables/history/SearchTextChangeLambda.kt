/*
 * Copies each edited TextFieldValue, including its text, selection and composition, into the
 * shared query state, which then recomposes anything that reads it.
 */
package com.torbelix.android.composables.history

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SearchTextChangeLambda(private val textState: MutableState<TextFieldValue>) : (TextFieldValue) -> Unit {
    override fun invoke(textFieldValue: TextFieldValue) {
        textState.value = textFieldValue
    }
}
