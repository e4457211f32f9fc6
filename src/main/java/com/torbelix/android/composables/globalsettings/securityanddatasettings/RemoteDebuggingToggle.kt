/*
 * Handles a tap on the remote debugging switch. It flips the shared state first, then reports it
 * as "remote_debug" and calls setupRemoteDebugging with it: true becomes false, which gives "OFF"
 * and false.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import android.view.View
import androidx.compose.runtime.MutableState

class RemoteDebuggingToggle(
    private val onChange: (String, String?) -> Unit,
    private val view: View,
    private val state: MutableState<Boolean>,
    private val onCallback: (String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        state.value = !RemoteDebuggingItem.readState(state)
        onChange("remote_debug", if (RemoteDebuggingItem.readState(state)) "ON" else "OFF")
        setupRemoteDebugging(
            view,
            RemoteDebuggingItem.readState(state),
            RemoteDebuggingCallback(onCallback)
        )
    }
}
