/*
 * Gives code that cannot take Hilt injection access to the singleton FastestManager and VpnSync.
 * Each function resolves the entry point from the application context and returns one of its
 * bindings.
 */
package com.torbelix.android.vpn.vpncenter

import android.content.Context
import com.torbelix.android.vpn.FastestManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * Hilt generates the accessors for these methods in SingletonComponent, so they return the
 * instances bound there.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface VpnSyncEntryPoint {

	fun fastestManager(): FastestManager

	fun vpnSync(): VpnSync
}

fun retrieveFastestManager(@ApplicationContext appContext: Context): FastestManager {
	
	return EntryPointAccessors.fromApplication(appContext,
		VpnSyncEntryPoint::class.java).fastestManager()
}

internal fun retrieveVpnSync(@ApplicationContext appContext: Context): VpnSync {

	return EntryPointAccessors.fromApplication(appContext,
		VpnSyncEntryPoint::class.java).vpnSync()
}
