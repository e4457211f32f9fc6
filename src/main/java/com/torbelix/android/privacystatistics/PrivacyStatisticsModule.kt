/*
 * Fetches the app-wide statistics repository through a Hilt entry point on the application
 * component, for classes that cannot receive it by injection.
 */
package com.torbelix.android.privacystatistics

import android.content.Context

import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * A convenience method so that non-injectable classes can access the
 * [PrivacyStatisticsRepository].
 */
fun retrievePrivacyStatisticsRepository(@ApplicationContext appContext: Context): PrivacyStatisticsRepository {
    val entryPoint = EntryPointAccessors.fromApplication(
        appContext,
        PrivacyStatisticsRepositoryModule.PrivacyStatisticsEntryPoint::class.java
    )
    // Returns the same singleton instance that injected classes receive.
    return entryPoint.privacyStatisticsRepository()
}
