/*
 * Builds a click handler that calls onInput with delete true and no digit, then recomputes the
 * mask from the pin's size.
 */
package com.torbelix.android.composables.pincode

import androidx.compose.runtime.MutableState

internal fun DeleteAction(
    onInput: (pin: ArrayList<Byte>, digit: Byte?, apply: Boolean, delete: Boolean) -> Unit,
    pinState: MutableState<ArrayList<Byte>>,
    maskState: MutableState<String>,
): () -> Unit {
    return {
        onInput(pinState.value, null, false, true)
        maskState.value = pinState.value.size.maskPin()
    }
}
