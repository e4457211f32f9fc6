/*
 * Each `invoke()` returns a new `MutableState<Boolean>` starting false, and the companion's shared
 * instance serves as the factory.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class ShowDialogStateFactory : () -> MutableState<Boolean> {
    companion object {
        val instance= ShowDialogStateFactory()
    }

    override fun invoke(): MutableState<Boolean> {
       return mutableStateOf(false)
    }
}
