/*
 * Looks up the singleton ZoneMimicManager through a Hilt entry point, so code outside injected
 * classes can reach it.
 */
package com.torbelix.android.mimic

import android.content.Context
import com.torbelix.android.repo.AppVM
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext

fun retrieveZoneMimicManager(@ApplicationContext appContext: Context) : ZoneMimicManager {
    // fromApplication resolves against the application-level singleton component.
    return EntryPointAccessors
        .fromApplication(appContext, ZoneMimicManagerEntryPoint::class.java)
        .zoneMimicManager()
}

/**
 * Use with caution!
 */
fun retrieveZoneMimicManager() : ZoneMimicManager = retrieveZoneMimicManager(AppVM.app)
