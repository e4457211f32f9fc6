/*
 * A Hilt entry point that lets code outside constructor injection fetch the SingletonComponent's
 * BrowserVpnManager.
 */
package com.torbelix.android.vpn

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface BrowserVpnEntryPoint {
    fun browserVpnManager(): BrowserVpnManager
}
