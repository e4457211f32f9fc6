/*
 * Stores each edited TextFieldValue, both text and selection, into the ipv4_1 state that the save
 * action reads.
 */
package com.torbelix.android.composables.dns

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class Ipv4_1ValueChanged(
    private val ipv4_1Field: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        ipv4_1Field.value = value
    }
}
