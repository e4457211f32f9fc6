package com.torbelix.android.composables.globalsettings.securityanddatasettings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Simple function object creating a MutableState<Boolean> initialized to false.
 * Used to remember whether a dialog is displayed.
 */
private object ShowDialogStateInitializer : () -> MutableState<Boolean> {

    /**
     * Each call returns a new, separate state starting at false, so the dialog begins hidden.
     */
    override fun invoke(): MutableState<Boolean> =
        mutableStateOf(false)
}
