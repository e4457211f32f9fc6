/*
 * A marker type for the device-wide VPN feature, with only BrowserFeature's members.
 */
package com.torbelix.android.vpn

import com.torbelix.android.feature.BrowserFeature
import javax.inject.Singleton

@Singleton
interface DeviceWideVpnManager : BrowserFeature
