/*
 * Creates a new MutableState<Boolean> set to false on each call; ResetModeItem passes it to
 * rememberSaveable as the initializer.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object DialogStateInitializer : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = false)
}
