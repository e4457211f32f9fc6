/*
 * Creates a fresh error flag state on each call, starting false so no error shows.
 */
package com.torbelix.android.composables.dns

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object DnsEditorScreenErrorStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
