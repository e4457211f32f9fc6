/*
 * Binds WebShieldManager in the Hilt singleton component to WebShieldManagerImpl, so all
 * injections and retrieveWebShieldManager share one manager built from the application context and
 * the injected WebShieldState.
 */
package com.torbelix.android.webshield

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object WebShieldModule {
    @Provides
    @Singleton
    fun provideWebShieldManager(
        @ApplicationContext context: Context,
        state: WebShieldState,
    ) : WebShieldManager {
        return WebShieldManagerImpl(context, state)
    }
}
