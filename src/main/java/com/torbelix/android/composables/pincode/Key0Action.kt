/*
 * Builds a click handler that sends digit 0 to onInput with neither flag set, then recomputes the
 * mask from the resulting pin size.
 */
package com.torbelix.android.composables.pincode

import androidx.compose.runtime.MutableState

internal fun Key0Action(
    onInput: (pin: ArrayList<Byte>, digit: Byte?, apply: Boolean, delete: Boolean) -> Unit,
    pinState: MutableState<ArrayList<Byte>>,
    maskState: MutableState<String>,
): () -> Unit {
    return {
        onInput(pinState.value, 0.toByte(), false, false)
        maskState.value = pinState.value.size.maskPin()
    }
}
