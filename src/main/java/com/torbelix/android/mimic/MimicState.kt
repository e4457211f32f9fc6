/*
 * Defines byte codes for tunnel connection states, plus helpers that name and test them. The codes
 * are ordered so that any code above DISCONNECTED means a connection is being made or already
 * exists.
 */
package com.torbelix.android.mimic

@Retention(AnnotationRetention.SOURCE)
annotation class MimicState {
    object Helper
    {
        val StateNames = arrayOf("INVALID", "UNKNOWN", "DISCONNECTING", "DISCONNECTED", "CONNECTING", "CONNECTED")

        val values: Array<String>
            get() = StateNames

        @JvmStatic
        fun asString(state: Byte): String {
            // The state byte indexes StateNames directly, so 5 gives "(5)CONNECTED", while a
            // negative value or one above 5 throws.
            return "("+state+")" + StateNames[state.toInt()]
        }

        @JvmStatic
        fun isConnected(state: Byte): Boolean {
            return state == MimicState.CONNECTED
        }

        @JvmStatic
        fun isConnectedOrConnecting(state: Byte): Boolean {
            return state > MimicState.DISCONNECTED
        }
    }

    companion object
    {
        const val INVALID:Byte = 0x0
        const val UNKNOWN:Byte = 0x1
        const val DISCONNECTING:Byte = 0x2
        const val DISCONNECTED:Byte = 0x3
        const val CONNECTING:Byte = 0x4
        const val CONNECTED:Byte = 0x5
    }
}
