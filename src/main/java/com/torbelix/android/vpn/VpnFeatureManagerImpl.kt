/*
 * Combines the browser and device-wide managers behind one singleton.
 */
package com.torbelix.android.vpn

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class VpnFeatureManagerImpl @Inject constructor(
    override val browserVpnManager: BrowserVpnManager,
    override val deviceWideVpnManager: DeviceWideVpnManager
) : VpnFeatureManager {

    /**
     * Evaluated once at construction, so later changes to either flag are not reflected.
     */
    override val hasVpnFeatureAvailable = browserVpnManager.available || deviceWideVpnManager.available
}
