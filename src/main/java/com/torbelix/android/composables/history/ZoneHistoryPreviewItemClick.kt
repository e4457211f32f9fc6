package com.torbelix.android.composables.history

import com.torbelix.android.sync.models.ZoneHistory

/**
 * Callback when a history item is clicked.
 */
internal object ZoneHistoryPreviewItemClick : (ZoneHistory) -> Unit {
    /**
     * Deliberately does nothing, so preview clicks have no side effects.
     */
    override fun invoke(history: ZoneHistory) {
    }
}
