/*
 * An enabled browser VPN variant that is always available and never a paid feature.
 */
package com.torbelix.android.vpn

class BrowserVpnManagerImpl : BrowserVpnManager {

    override val available: Boolean
        get() = true

    override val paidFeature: Boolean
        get() = false
}
