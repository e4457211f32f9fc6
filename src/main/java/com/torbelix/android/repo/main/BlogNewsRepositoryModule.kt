/*
 * Binds one BlogNewsRepository for the application-wide Hilt component and passes Dispatchers.IO
 * as its IO dispatcher. It also declares an entry point so that code Hilt does not inject can
 * still reach that instance.
 */
package com.torbelix.android.repo.main

import com.torbelix.android.favicons.FaviconRepository
import com.torbelix.android.repo.main.dao.BlogNewsDao
import com.torbelix.android.request.RemoteRequestManager

import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object BlogNewsRepositoryModule {
    /**
     * Fixing Dispatchers.IO here means the repository's delete of old news always runs on the IO
     * pool.
     */
    @Provides
    @Singleton
    fun provideBlogNewsRepository(
        blogNewsDao: BlogNewsDao,
        faviconRepository: FaviconRepository,
        requestManager: RemoteRequestManager,
    ): BlogNewsRepository = BlogNewsRepository(
        blogNewsDao,
        faviconRepository,
        Dispatchers.IO,
        requestManager,
    )

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface BlogNewsEntryPoint {
        fun blogNewsRepository(): BlogNewsRepository
    }
}
