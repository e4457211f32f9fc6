/*
 * Exposes ClientVM from Hilt's singleton component to code Hilt does not inject.
 */
package com.torbelix.android.client.model

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ClientEntryPoint {
    fun clientManager(): ClientVM
}
