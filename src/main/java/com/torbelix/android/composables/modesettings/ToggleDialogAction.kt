/*
 * Inverts the flag on each call, so two calls return it to its starting value.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.runtime.MutableState

internal class ToggleDialogAction(
    private val state: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        state.value = !state.value
    }
}
