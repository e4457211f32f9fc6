package com.torbelix.android.composables.pincode

import androidx.compose.runtime.MutableState

/**
 * Handler for the '1' key press.
 *
 * @property onSubmit Callback receiving the PIN digits and the pressed digit
 * @property pinDigits State holding PIN digits array
 * @property maskedPin State holding masked PIN display string
 */
class PressDigitOne(
    private val onSubmit: (ArrayList<Byte>, Byte, Boolean, Boolean) -> Unit,
    private val pinDigits: MutableState<ArrayList<Byte>>,
    private val maskedPin: MutableState<String>
) : () -> Unit {
    /**
     * Handles press by:
     * 1. Passing the digit (1) to the callback
     * 2. Updating the masked display
     */
    override fun invoke() {
        // The current list and digit 1 go to the callback; both flags are always false for this
        // key.
        onSubmit(pinDigits.value, 1, false, false)
        // Runs after onSubmit, so the mask length follows any change the callback made to the
        // list.
        maskedPin.value = maskPin(pinDigits.value.size)
    }
}
