/*
 * Confirm callback that clears the shared dialog flag first, then runs onReset.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import androidx.compose.runtime.MutableState

internal class ResetConfirmAction(
    private val showResetDialog: MutableState<Boolean>,
    private val onReset: () -> Unit,
) : () -> Unit {
    override fun invoke() { showResetDialog.value = false; onReset() }
}
