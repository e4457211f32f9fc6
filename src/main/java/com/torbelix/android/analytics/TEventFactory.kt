/*
 * Builds events of type E for impressions, interactions, named events and IT actions, with the
 * same overloads AnalyticsManager offers for recording.
 */
package com.torbelix.android.analytics

/**
 * E lets each factory return its own TEvent subtype without casting.
 */
interface TEventFactory<E : TEvent> {
    fun impression(
        screenGroup: String,
        screenId: Int,
        params: Map<String, Any>? = null
    ): E

    fun interaction(
        screenGroup: String,
        screenId: Int,
        action: String,
        element: String? = null,
        params: Map<String, Any>? = null
    ): E

    fun create(name: String, params: Map<String, Any>? = null): E
    fun create(action: IT, suffix: String? = null, params: Map<String, Any>? = null): E
}
