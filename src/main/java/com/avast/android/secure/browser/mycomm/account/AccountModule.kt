/*
 * Hilt module in the singleton component that exposes the injected AccountManager's account
 * StateFlow as a binding of its own, so consumers need not depend on the manager.
 */
package com.avast.android.secure.browser.mycomm.account

import com.avast.android.core.account.BrowserAccount
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow

/**
 * Hands the signed-in account to whoever injects it.
 */
@Module
@InstallIn(SingletonComponent::class)
object AccountModule {
    @Provides
    @Singleton
    fun provideAccount(manager: AccountManager): StateFlow<BrowserAccount?> = manager.account
}
