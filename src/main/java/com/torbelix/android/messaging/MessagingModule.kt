/*
 * Hilt module that provides the app-wide MessagingRepository, built with Dispatchers.IO for its
 * background work. It also declares an entry point through which code outside injection can fetch
 * the singleton MessageCenter.
 */
package com.torbelix.android.messaging

import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object MessagingModule {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface MessagingEntryPoint {
        fun messageCenter(): MessageCenter
    }

    @Provides
    @Singleton
    fun provideMessagingRepository(
            dao: MessagingDao,
            refreshManager: TokenRefreshManager): MessagingRepository = MessagingRepositoryImpl(dao, refreshManager, Dispatchers.IO)
}
