package com.torbelix.android.composables.globalsettings.securityanddatasettings

import androidx.compose.runtime.MutableState

/** The reset dialog's cancel button: closes the dialog and resets nothing. */
internal class ResetDialogCancelAction(
    private val showResetDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() { showResetDialog.value = false }
}

/** A back press or an outside tap on the reset dialog: closes it and resets nothing. */
internal class ResetDialogDismissAction(
    private val showResetDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() { showResetDialog.value = false }
}
