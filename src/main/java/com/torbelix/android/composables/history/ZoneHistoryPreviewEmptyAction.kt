package com.torbelix.android.composables.history

/**
 * Callback for the empty action.
 */
internal object ZoneHistoryPreviewEmptyAction : () -> Unit {
    /**
     * Deliberately does nothing, so the preview's empty action has no effect.
     */
    override fun invoke() {
    }
}
