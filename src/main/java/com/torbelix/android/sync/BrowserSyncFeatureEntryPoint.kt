/*
 * Hilt entry point exposing the singleton-scoped BrowserSyncManager to code outside injection.
 */
package com.torbelix.android.sync

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface BrowserSyncFeatureEntryPoint {
    fun browserSyncManager(): BrowserSyncManager
}
