/*
 * An enabled device-wide VPN variant that reports available and, unlike the browser VPN, a paid
 * feature.
 */
package com.torbelix.android.vpn

class DeviceWideVpnManagerImpl : DeviceWideVpnManager {

    override val available: Boolean
        get() = true

    override val paidFeature: Boolean
        get() = true
}
