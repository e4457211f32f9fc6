/*
 * Declares the analytics recording surface: free-form named events, events built from an IT action
 * with an optional suffix, and screen impressions and interactions identified either by a
 * TrackedScreen or by a screen group and numeric id; every params map defaults to null.
 */
package com.torbelix.android.analytics

import com.torbelix.android.feature.BrowserFeature

/**
 * Records analytics events, impressions and interactions.
 */
interface AnalyticsManager : BrowserFeature {
    fun isEnabled(): Boolean
    fun enable(enabled: Boolean)
    /**
     * Read-only in the interface, though an implementation may expose it as mutable, as the empty
     * one does.
     */
    val haltTracking: Boolean

    /**
     * Submits an event and its parameters to the configured analytics.
     */
    fun record(name: String, params: Map<String, Any>? = null)
    fun record(
        action: IT,
        suffix: String? = null,
        params: Map<String, Any>? = null
    )

    /**
     * Returns a textual description of the manager's state, such as N/A from the empty
     * implementation.
     */
    fun state(): String

    fun recordImpression(screen: TrackedScreen, params: Map<String, Any>? = null)
    fun recordImpression(screenGroup: String, screenId: Int, params: Map<String, Any>? = null)
    fun recordInteraction(
        screen: TrackedScreen,
        action: String,
        element: String? = null,
        params: Map<String, Any>? = null
    )
    fun recordInteraction(
        screenGroup: String,
        screenId: Int,
        action: String,
        element: String? = null,
        params: Map<String, Any>? = null
    )
}
