/*
 * Flips a shared Boolean state each time it is invoked, so it works as a click callback.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import androidx.compose.runtime.MutableState

internal class BiometricEnabledToggle(
    private val enabledState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        enabledState.value = !enabledState.value
    }
}
