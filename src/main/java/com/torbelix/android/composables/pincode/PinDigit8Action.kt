package com.torbelix.android.composables.pincode

import androidx.compose.runtime.MutableState

/** Keypad click action that enters digit 8 and refreshes the masked PIN. */
internal class PinDigit8Action(
    val onPinDigit: (ArrayList<Byte>, Byte, Boolean, Boolean) -> Unit,
    val pinDigits: MutableState<ArrayList<Byte>>,
    val maskedPin: MutableState<String>
): () -> Unit {

    override fun invoke() = run {
        onPinDigit(
            readPinDigits(pinDigits),
            8, /* digit */
            false,
            false)
        // Read the digits again after the callback, so the mask length reflects any change the
        // callback made to the list.
        writeMaskedPin(maskedPin, maskPin(readPinDigits(pinDigits).size))
    }
}
