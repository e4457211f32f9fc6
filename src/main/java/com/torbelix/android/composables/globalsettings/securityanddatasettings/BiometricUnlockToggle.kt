/*
 * Handles a tap on the biometric switch by flipping the shared state, then reporting the new value
 * and passing it to setupPinCode. The flip must come first so that both calls see it: false
 * becomes true, which gives "ON" and true.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import android.view.View
import androidx.compose.runtime.MutableState

class BiometricUnlockToggle(
    private val onChange: (String, String?) -> Unit,
    private val view: View,
    private val state: MutableState<Boolean>,
    private val onPinSet: (String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        state.value = !BiometricUnlockItem.readState(state)
        onChange("biometric_unlock", if (BiometricUnlockItem.readState(state)) "ON" else "OFF")
        setupPinCode(
            view,
            BiometricUnlockItem.readState(state),
            BiometricPinSetCallback(onPinSet)
        )
    }
}
