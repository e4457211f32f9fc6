/*
 * A disabled device-wide VPN variant that reports unavailable and unpaid, and is open so
 * subclasses can override it.
 */
package com.torbelix.android.vpn

open class DeviceWideVpnManagerEmpty : DeviceWideVpnManager {

    override val available: Boolean
        get() = false

    override val paidFeature: Boolean
        get() = false
}
