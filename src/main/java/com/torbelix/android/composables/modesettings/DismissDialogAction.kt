/*
 * Hides the dialog by setting its flag to false first, then runs onConfirm; ResetModeItem passes
 * onReset here.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.runtime.MutableState

internal class DismissDialogAction(
    private val state: MutableState<Boolean>,
    private val onConfirm: () -> Unit
) : () -> Unit {

    override fun invoke() {
        state.value = false
        onConfirm.invoke()
    }
}
