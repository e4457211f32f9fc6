/*
 * Hilt singleton bindings make every injection point share one SecurityScanManagerImpl, built from
 * the bound repository and BrandedAvailableScans as the set of allowed checks.
 */
package com.torbelix.android.securityscanner

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
internal object SecurityScanModule {

    @Singleton
    @Provides
    fun provideAvailableScans(): AvailableScans = BrandedAvailableScans

    @Singleton
    @Provides
    fun provideSecurityScanManager(
        securityScanRepository: SecurityScanRepository,
        availableScans: AvailableScans
    ): SecurityScanManager = SecurityScanManagerImpl(securityScanRepository, availableScans)
}
