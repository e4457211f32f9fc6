/*
 * Stores each edited TextFieldValue, both text and selection, into the hostname3 state that the
 * save action later reads.
 */
package com.torbelix.android.composables.dns

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class Hostname3ValueChanged(
    private val hostname3Field: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        hostname3Field.value = value
    }
}
