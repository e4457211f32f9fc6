package com.avast.android.secure.browser.mycomm.account

import com.torbelix.android.legacy.repo.LegacyRepository
import com.avast.android.core.app.AppSetup
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The account manager of this build: the browser's own accounts over the legacy service.
 */
@Module
@InstallIn(SingletonComponent::class)
object AccountModuleTenta {
    @Provides
    @Singleton
    fun provideAccountManager(setup: AppSetup, repository: LegacyRepository): AccountManager =
        AccountManagerImpl(setup, repository)
}
