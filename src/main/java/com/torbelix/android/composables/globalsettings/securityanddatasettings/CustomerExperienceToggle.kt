/*
 * Click callback that flips the shared switch state, records it, then reports the new value.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import androidx.compose.runtime.MutableState

internal class CustomerExperienceToggle(
    private val onTrack: (String, String?) -> Unit,
    private val onToggle: (Boolean) -> Unit,
    private val stateHolder: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        stateHolder.value = !(isChecked(stateHolder))
        // The state is read after the flip, so false becomes true and sends "ON" and true to
        // onToggle.
        onTrack("cx_program", if (isChecked(stateHolder)) "ON" else "OFF")
        onToggle(isChecked(stateHolder))
    }
}
