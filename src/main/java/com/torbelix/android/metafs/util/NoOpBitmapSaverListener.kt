package com.torbelix.android.metafs.util

import com.torbelix.android.repo.entities.zone.TabSpec

/**
 * A no-op listener for the [SaveBitmapTask].
 */
object NoOpBitmapSaverListener : SaveBitmapTask.BitmapSaverListener {
    /**
     * Ignores the result, including a null TabSpec.
     */
    override fun onBitmapSaved(data: TabSpec?) { /* no-op */ }
}
