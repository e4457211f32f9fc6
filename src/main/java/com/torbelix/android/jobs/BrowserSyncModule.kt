/*
 * A Hilt module for the app-wide singleton component. It supplies the installation id string and
 * binds BookmarkSyncRepository to BookmarkRepository.
 */
package com.torbelix.android.jobs

import com.torbelix.android.repo.main.BookmarkRepository
import com.torbelix.android.repo.main.InstallationId
import com.torbelix.android.repo.props.GlobalPropsRepository
import com.torbelix.android.sync.repo.BookmarkSyncRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object BrowserSyncModule {

    @InstallationId
    @Provides
    @Singleton
    fun provideInstallationId(globalPropsRepository: GlobalPropsRepository): String {
        // A missing id becomes an empty string, and because the binding is a singleton, the first
        // value read is kept for the life of the component.
        return globalPropsRepository.installationId ?: ""
    }

    @Provides
    @Singleton
    fun provideBookmarkSyncRepository(bookmarkRepository: BookmarkRepository): BookmarkSyncRepository {
        // Returns the same injected object, so bookmark sync works through the BookmarkRepository
        // instance.
        return bookmarkRepository
    }
}
