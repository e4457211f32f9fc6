/*
 * Exposes both VPN managers and whether either one is available.
 */
package com.torbelix.android.vpn

import javax.inject.Singleton

@Singleton
interface VpnFeatureManager {

    val deviceWideVpnManager: DeviceWideVpnManager

    val browserVpnManager: BrowserVpnManager

    val hasVpnFeatureAvailable: Boolean
}
