/*
 * Inverts the flag just like ToggleDialogAction; ResetModeItem passes both of them to one dialog.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.runtime.MutableState

internal class ToggleDialogCancelAction(
    private val state: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        state.value = !state.value
    }
}
