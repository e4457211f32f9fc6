/*
 * Lists the lifecycle states of the VPN service, with an indexer that returns the state at a given
 * ordinal.
 */
package com.torbelix.android.mimic

enum class MimicVpnState
{
    STOPPED, STARTING, STARTED, RECONNECTING, SLEEPING, STOPPING;

    companion object
    {
        operator fun get(ordinal: Int): MimicVpnState {
            return values()[ordinal]
        }
    }
}
