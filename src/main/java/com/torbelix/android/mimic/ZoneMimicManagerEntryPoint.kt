package com.torbelix.android.mimic

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/*
 * Do NOT add any dependencies to this class, neither cyclical nor not
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ZoneMimicManagerEntryPoint {
    /**
     * Lets code outside injection fetch the ZoneMimicManager from the singleton Hilt graph.
     */
    fun zoneMimicManager() : ZoneMimicManager
}
