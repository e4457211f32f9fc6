/*
 * Lets code outside Hilt injection reach the singleton-scoped AmpRepository by installing this
 * entry point in the singleton component.
 */
package com.torbelix.android.amp

import android.content.Context
import com.torbelix.android.amp.tiles.data.repository.AmpRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AmpEntryPoint {

    /**
     * Hilt generates the implementation, which returns the component's singleton repository.
     */
    fun ampRepository(): AmpRepository
}

/**
 * Retrieves the [AmpRepository].
 */
fun retrieveAmpRepository(@ApplicationContext appContext: Context): AmpRepository {
    // Looks up the entry point through the application the context belongs to.
    return EntryPointAccessors
        .fromApplication(
            appContext,
            AmpEntryPoint::class.java
        ).ampRepository()
}
