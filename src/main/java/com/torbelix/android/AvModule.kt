/*
 * Hilt module binding AvManager, AvScanRepository and AvScanJob to their Empty implementations in
 * the singleton component.
 */
package com.torbelix.android

import com.torbelix.android.data.repository.AvScanRepository
import com.torbelix.android.data.repository.AvScanRepositoryEmpty
import com.torbelix.android.engine.AvManager
import com.torbelix.android.engine.AvManagerEmpty
import com.torbelix.android.jobs.AvScanJob
import com.torbelix.android.jobs.AvScanJobEmpty
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AvModule {

    @Provides
    @Singleton
    fun provideAvManager(): AvManager = AvManagerEmpty()

    @Provides
    @Singleton
    fun provideAvScanRepository(): AvScanRepository = AvScanRepositoryEmpty()

    @Provides
    @Singleton
    fun provideAvScanJob(): AvScanJob = AvScanJobEmpty()

}
