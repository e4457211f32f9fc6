/*
 * Hilt module that provides AdBlockManagerImpl as the AdBlockManager, built from the application
 * context and the @DefaultAdBlockProfile profile.
 */
package com.torbelix.android.adblock

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AdBlockModule {
    @Provides
    @Singleton
    fun provideAdBlockManager(
            @ApplicationContext context: Context,
            @DefaultAdBlockProfile defaultAdBlockProfile: AdBlockProfile,
    ): AdBlockManager =
            AdBlockManagerImpl(defaultAdBlockProfile, context)
}
