package com.torbelix.android.composables.history

import com.torbelix.android.sync.models.ZoneHistory

/**
 * Callback when a history item is deleted.
 */
internal object ZoneHistoryPreviewItemDelete : (ZoneHistory) -> Unit {
    /**
     * Deliberately does nothing, so preview deletes leave no side effects.
     */
    override fun invoke(history: ZoneHistory) {
    }
}
