/*
 * Lets code without constructor injection get the singleton VpnFeatureManager from Hilt's
 * application-wide component.
 */
package com.torbelix.android.vpn

import android.content.Context

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface VpnFeatureEntryPoint {
    fun vpnFeatureManager(): VpnFeatureManager
}

/**
 * Resolves the entry point from the application context on each call rather than caching the
 * manager.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun retrieveVpnFeatureManager(@ApplicationContext appContext: Context): VpnFeatureManager =
    EntryPointAccessors.fromApplication(appContext, VpnFeatureEntryPoint::class.java).vpnFeatureManager()
