/*
 * A disabled browser VPN variant that reports itself unavailable and unpaid, and stays open for
 * subclassing.
 */
package com.torbelix.android.vpn

open class BrowserVpnManagerEmpty : BrowserVpnManager {

    override val available: Boolean
        get() = false

    override val paidFeature: Boolean
        get() = false
}
