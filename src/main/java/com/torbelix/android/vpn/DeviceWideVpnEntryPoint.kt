/*
 * A Hilt entry point that exposes the SingletonComponent's DeviceWideVpnManager to code that
 * cannot receive it through injection.
 */
package com.torbelix.android.vpn

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DeviceWideVpnEntryPoint {
    fun deviceWideVpnManager(): DeviceWideVpnManager
}
