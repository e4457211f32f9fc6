package com.torbelix.android.analytics

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/**
 * Qualifier for the injected analytics user id.
 */
@Qualifier
@Retention(RUNTIME)
annotation class AnalyticsUserId
