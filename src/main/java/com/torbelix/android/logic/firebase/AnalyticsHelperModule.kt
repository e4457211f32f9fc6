/*
 * Supplies app-wide Hilt bindings for analytics: a user id from the stored tracking installation
 * id, a remote config tracker, and a selector from the injected installation id. Both strings turn
 * null into empty. retrieveAnalyticsManager gets the manager through the application entry point,
 * for code that cannot be injected.
 */
package com.torbelix.android.logic.firebase

import android.content.Context
import com.torbelix.android.analytics.AnalyticsManager
import com.torbelix.android.analytics.AnalyticsModule
import com.torbelix.android.analytics.AnalyticsSelector
import com.torbelix.android.analytics.AnalyticsUserId
import com.torbelix.android.analytics.RemoteConfigTracker
import com.torbelix.android.repo.main.InstallationId
import com.torbelix.android.repo.props.GlobalPropsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AnalyticsHelperModule {
    @AnalyticsUserId
    @Provides
    @Singleton
    fun provideAnalyticsUserId(globalPropsRepository: GlobalPropsRepository): String {
        // Scoped as a singleton, so the id is read once per process; later changes to the stored
        // id are not seen by consumers.
        return globalPropsRepository.trackingInstallationId ?: ""
    }

    @Provides
    @Singleton
    fun provideRemoteConfigTracker(): RemoteConfigTracker {
        return RemoteConfigTrackerImpl()
    }

    @AnalyticsSelector
    @Provides
    @Singleton
    fun provideAnalyticsSelector(@InstallationId installationId: String?): String {
        return installationId ?: ""
    }
}

fun retrieveAnalyticsManager(
    @ApplicationContext appContext: Context
): AnalyticsManager {
    // The context must belong to the Hilt application, since the entry point is resolved from its
    // singleton component.
    val entryPoint = EntryPointAccessors.fromApplication(
        appContext,
        AnalyticsModule.AnalyticsEntryPoint::class.java
    )
    return entryPoint.analyticsManager()
}
