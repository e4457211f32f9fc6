package com.torbelix.android.vpn

/**
 * These codes are small ordinals starting at 1, not wire protocol or IP version numbers. PARAM_ANY
 * (-1) matches any value.
 */
interface NetworkConstants {
    companion object {

        /** Identifier for matching any parameter (ie any value accepted).  */
        internal const val PARAM_ANY: Int = -1

        /** Transport protocol (some matching or representative value) - TCP  */
        internal const val PROTO_TCP: Int = 1

        /** Transport protocol (some matching or representative value) - UDP  */
        internal const val PROTO_UDP: Int = 2

        /** IP protocol version (some matching or representative value) - IPv4  */
        internal const val IP_VERSION_4: Int = 1

        /** IP protocol version (some matching or representative value) - IPv6  */
        internal const val IP_VERSION_6: Int = 2
    }
}
