/*
 * Hilt module that wires the sync feature into the singleton component with empty implementations.
 * A SyncStateEmpty and a SyncRepositoryEmpty are each created once. Because the manager's provider
 * takes both as parameters, Hilt hands the BrowserSyncManagerEmpty those same singleton instances.
 */
package com.torbelix.android.sync

import com.torbelix.android.sync.repo.SyncRepository
import com.torbelix.android.sync.repo.SyncRepositoryEmpty
import com.torbelix.android.sync.repo.SyncState
import com.torbelix.android.sync.repo.SyncStateEmpty
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object BrowserSyncFeatureModule {
    @Provides
    @Singleton
    @JvmName("provideSyncManager\$sync_api_gaTentaRelease")
    internal fun provideSyncManager(syncState: SyncState, syncRepository: SyncRepository): BrowserSyncManager =
        BrowserSyncManagerEmpty(syncState, syncRepository)

    @Provides
    @Singleton
    @JvmName("provideSyncState\$sync_api_gaTentaRelease")
    internal fun provideSyncState(): SyncState = SyncStateEmpty()

    @Provides
    @Singleton
    fun provideSyncRepository(): SyncRepository = SyncRepositoryEmpty()
}
