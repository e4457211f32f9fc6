/*
 * Lists location connection states, each with a string resource for its label, plus a lookup by
 * ordinal.
 */
package com.torbelix.android.mimic

import androidx.annotation.StringRes

import com.torbelix.android.logic.R

enum class VpnState constructor(@param:StringRes @JvmField val textResource: Int)
{
    NO_NETWORK(R.string.locstate_nonetwork),
    CONNECTING(R.string.locstate_connecting),
    CONNECTED(R.string.locstate_connected),
    DISCONNECTED(R.string.locstate_disconnected),
    LOCATION_DOWN(R.string.locstate_down);

    val isConnected: Boolean
        get() = this == CONNECTED

    companion object
    {
        // Throws for an ordinal below 0 or above 4.
        fun get(ordinal: Int): VpnState
        {
            return values()[ordinal]
        }
    }
}
