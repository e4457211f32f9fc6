/*
 * Derives the single VpnState from the current location, a network flag and the mimic state. Each
 * setter stores its input, recomputes the state, saves it and logs whether the change would be
 * tracked.
 */
package com.torbelix.android.mimic

import com.torbelix.android.utils.Logger

/**
 * Conglomerates the network connectivity and the [MimicVpnState] into the one
 * [VpnState] which is what the higher levels really care about.
 */
class ConnectionStatus {
    var state =
        VpnState.DISCONNECTED
    var mimicState =
        MimicVpnState.STOPPED
    private var networkConnected = false

    /**
     * Example: with the location state at 1, the network connected and mimicState SLEEPING, the
     * result is CONNECTING. If the location state is anything other than 1, the result is
     * LOCATION_DOWN regardless of the network or mimic state.
     */
    private fun computeVpnState(): VpnState {
        // deduct thru simple rules, earlier checks take precedence
        return if (MimicVpnService.currentLocation == null)
            VpnState.DISCONNECTED
        else if (MimicVpnService.currentLocation!!.state != 1.toByte())
            VpnState.LOCATION_DOWN
        else if (!networkConnected)
            VpnState.NO_NETWORK
        else when (mimicState) {
            MimicVpnState.STARTING, MimicVpnState.SLEEPING, MimicVpnState.RECONNECTING -> VpnState.CONNECTING
            MimicVpnState.STARTED -> VpnState.CONNECTED
            MimicVpnState.STOPPED, MimicVpnState.STOPPING -> VpnState.DISCONNECTED
        }
    }

    fun setMimicState(mimicState: MimicVpnState, reason: String) {
        this.mimicState = mimicState
        val fullReason = if (reason.isEmpty())
            mimicState.toString()
        else
            "$mimicState (reason: $reason)"

        val newState =
            computeVpnState()
        // The change counts as trackable only when the state actually changes and the new state is
        // not CONNECTING. Here the flag is only logged.
        val emit =
            newState != this.state
                    && newState != VpnState.CONNECTING
        this.state = newState

        Logger.DWVPN.w { "current status: $this (due to $fullReason). Should ${if (emit) "" else "not "}track" }
    }

    fun setNetworkConnected(networkConnected: Boolean) {
        this.networkConnected = networkConnected

        val newState = computeVpnState()
        val reason = if (networkConnected) "net-connected" else "net-disconnected"
        // This uses the same rule as setMimicState, so going from CONNECTED to NO_NETWORK is
        // trackable, while a recomputation that leaves the state unchanged is not.
        val emit = newState != this.state
                && newState != VpnState.CONNECTING
        this.state = newState
        Logger.DWVPN.w { "current status: $this (due to $reason). Should ${if (emit) "" else "not "}track" }
    }

    override fun toString(): String {
        return "$state (net: $networkConnected : vpn: $mimicState)"
    }
}
