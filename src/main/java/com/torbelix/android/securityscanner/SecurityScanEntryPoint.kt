/*
 * Exposes the SecurityScanManager binding from Hilt's singleton component to code outside
 * injection, looked up through the application context.
 */
package com.torbelix.android.securityscanner

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SecurityScanEntryPoint {
    fun securityScannerManager(): SecurityScanManager
}

/**
 * Each call looks the entry point up again and returns whatever instance the singleton component
 * binds.
 */
fun retrieveSecurityScanManager(@ApplicationContext appContext: Context): SecurityScanManager
        = EntryPointAccessors.fromApplication(appContext, SecurityScanEntryPoint::class.java)
        .securityScannerManager()
