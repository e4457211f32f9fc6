/*
 * Implements AnalyticsManager as a no-op: it reports analytics disabled and unavailable, and every
 * record, impression and interaction call returns without effect.
 */
package com.torbelix.android.analytics

class AnalyticsManagerEmpty : AnalyticsManager {
    override fun isEnabled(): Boolean = false

    /**
     * Ignores the argument, so isEnabled stays false even after enable(true).
     */
    override fun enable(enabled: Boolean) {}

    /**
     * Declared var and starting true, so callers see tracking halted by default; setting it
     * changes nothing else in this class.
     */
    override var haltTracking: Boolean = true

    override val available: Boolean
        get() = false

    override val paidFeature: Boolean
        get() = false

    override fun record(name: String, params: Map<String, Any>?) {
    }

    override fun record(action: IT, suffix: String?, params: Map<String, Any>?) {
    }

    /**
     * Fixed text that never reflects any recorded data.
     */
    override fun state(): String {
        return "N/A"
    }

    override fun recordImpression(screen: TrackedScreen, params: Map<String, Any>?) {
      //nop
    }

    override fun recordImpression(
        screenGroup: String,
        screenId: Int,
        params: Map<String, Any>?
    ) {
        //nop
    }

    override fun recordInteraction(
        screen: TrackedScreen,
        action: String,
        element: String?,
        params: Map<String, Any>?
    ) {
        //nop
    }

    override fun recordInteraction(
        screenGroup: String,
        screenId: Int,
        action: String,
        element: String?,
        params: Map<String, Any>?
    ) {
        //nop
    }

}
