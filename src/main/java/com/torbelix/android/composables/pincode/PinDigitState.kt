package com.torbelix.android.composables.pincode

import androidx.compose.runtime.MutableState

/** The digits entered so far, read from the keypad's state. */
internal fun readPinDigits(pinDigits: MutableState<ArrayList<Byte>>): ArrayList<Byte> = pinDigits.value

/** Shows the given mask in the PIN display. */
internal fun writeMaskedPin(maskedPin: MutableState<String>, mask: String) {
    maskedPin.value = mask
}

/** One mask symbol per entered digit, for a count of digits. */
internal fun Int.maskPin(): String = maskPin(this)
