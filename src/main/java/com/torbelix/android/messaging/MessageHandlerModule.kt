/*
 * Hilt module that binds MessageHandlerFactory to one MessageHandlerFactoryImpl, created once for
 * the app-wide singleton component.
 */
package com.torbelix.android.messaging

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object MessageHandlerModule {
    @Provides
    @Singleton
    fun provideMessagHandlerFactory(): MessageHandlerFactory {
        return MessageHandlerFactoryImpl()
    }
}
