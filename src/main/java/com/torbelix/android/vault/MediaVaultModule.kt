/*
 * Binds MediaVaultManager in the singleton component so every injection point and the entry point
 * share one instance.
 */
package com.torbelix.android.vault

import android.content.Context
import com.torbelix.android.metafs.data.MetaFsManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object MediaVaultModule {

    @Provides
    @Singleton
    fun provideMediaVaultManager(
        @ApplicationContext context: Context,
        metaFsManager: MetaFsManager
    ): MediaVaultManager {
        // Constructing the full implementation here also runs its init, which sets the
        // availability flag and schedules the startup housekeeping.
        return MediaVaultManagerImpl(context, metaFsManager)
    }
}
