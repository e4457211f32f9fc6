/*
 * Reduces tunnel and VPN states to four simple display states, each paired with a description
 * string and a drawable state attribute. The from functions map MimicState bytes or VpnState
 * values to these codes. forState then turns a code or a VpnState into its StateCompanion for
 * display, and falls back to not connected.
 */
package com.torbelix.android.mimic

import androidx.annotation.AttrRes
import androidx.annotation.StringRes

import com.torbelix.android.logic.R

@Retention(AnnotationRetention.SOURCE)
annotation class SimpleVPNState
{
    class StateCompanion (@StringRes val descriptionRes:Int, @AttrRes attr:Int)
    {
        /**
         * A one-element array holding the attribute, in the form that drawable state sets take.
         */
        val drawableState: IntArray = IntArray(1)

        init
        {
            drawableState[0] = attr
        }

        companion object
        {
            // The entries are ordered to match the codes 0 to 3, so each code indexes its own
            // entry.
            private val states = arrayOf(
                    StateCompanion(R.string.location_simplestate_locationdown, R.attr.state_locationdown),
                    StateCompanion(R.string.location_simplestate_notconnected, R.attr.state_notconnected),
                    StateCompanion(R.string.location_simplestate_connecting, R.attr.state_connecting),
                    StateCompanion(R.string.location_simplestate_connected, R.attr.state_connected))

            @JvmStatic
            fun fromMimicState(mimicState:Byte):Byte
            {
                // UNKNOWN, DISCONNECTING, DISCONNECTED, INVALID and any other byte all count as
                // not connected.
                return when (mimicState)
                {
                    MimicState.CONNECTING -> CONNECTING
                    MimicState.CONNECTED -> CONNECTED
                    else -> NOTCONNECTED
                }
            }

            fun fromVpnState(state:VpnState?):Byte
            {
                // null, NO_NETWORK and DISCONNECTED all become NOTCONNECTED.
                return when (state)
                {
                    VpnState.LOCATION_DOWN -> LOCATIONDOWN
                    VpnState.CONNECTED -> CONNECTED
                    VpnState.CONNECTING -> CONNECTING
                    else -> NOTCONNECTED
                }
            }

            fun forState(state: Byte): StateCompanion {
                return try
                {
                    // A code outside 0 to 3 throws here, and a new not-connected companion is
                    // returned instead.
                    states[state.toInt()]
                }
                catch (e:Exception)
                {
                    StateCompanion(R.string.location_simplestate_notconnected, R.attr.state_notconnected)
                }
            }

            fun forState(state:VpnState?):StateCompanion
            {
                return try
                {
                    states[fromVpnState(state).toInt()]
                }
                catch (e:Exception)
                {
                    states[NOTCONNECTED.toInt()]
                }
            }
        }
    }

    companion object
    {
        const val LOCATIONDOWN:Byte = 0x0
        const val NOTCONNECTED:Byte = 0x1
        const val CONNECTING:Byte = 0x2
        const val CONNECTED:Byte = 0x3
    }
}
