/*
 * Hilt entry point so code without injection can fetch the app-wide singleton AdBlockManager.
 */
package com.torbelix.android.adblock

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AdBlockEntryPoint {
    fun adblockManager(): AdBlockManager
}
