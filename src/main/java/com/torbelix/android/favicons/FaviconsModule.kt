/*
 * Hilt singleton wiring for FaviconRepository, plus an entry point so that code outside injection
 * can fetch the same instance through the application context.
 */
package com.torbelix.android.favicons

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object FaviconsModule {

    /**
     * One instance per app component.
     */
    @Provides
    @Singleton
    fun provideFaviconRepository(
        faviconDao: FaviconDao,
        faviconCallback: CacheFaviconCallback
    ): FaviconRepository = FaviconRepository(faviconDao, faviconCallback)


    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface FaviconEntryPoint {
        fun faviconRepository(): FaviconRepository
    }
}

/**
 * Resolves the repository through the application-level component; any Context works because only
 * its application is used.
 */
fun retrieveFaviconRepository(@ApplicationContext appContext: Context): FaviconRepository =
    EntryPointAccessors.fromApplication(appContext, FaviconsModule.FaviconEntryPoint::class.java).faviconRepository()
