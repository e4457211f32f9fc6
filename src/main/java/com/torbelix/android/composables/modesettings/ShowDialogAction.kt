/*
 * Sets the flag to true to show the dialog, and repeated calls leave it true.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.runtime.MutableState

internal class ShowDialogAction(
    private val state: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        state.value = true
    }
}
