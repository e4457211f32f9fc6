/*
 * Hilt module that binds one application-wide AnalyticsManager, built as AnalyticsManagerImpl from
 * the application context, the app setup, the qualified selector and user id strings, and the
 * remote config tracker.
 */
package com.torbelix.android.analytics

import android.content.Context
import com.avast.android.core.app.AppSetup
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AnalyticsModule {
    @Singleton
    @Provides
    fun provideAnalyticsManager(
        @ApplicationContext context: Context,
        appSetup: AppSetup,
        @AnalyticsSelector selector: String,
        @AnalyticsUserId userId: String,
        trackConfigs: RemoteConfigTracker
    ): AnalyticsManager = AnalyticsManagerImpl(context, appSetup, selector, userId, trackConfigs)

    /**
     * Lets code that Hilt does not inject fetch the same singleton manager from the
     * SingletonComponent.
     */
    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface AnalyticsEntryPoint {
        fun analyticsManager(): AnalyticsManager
    }
}
