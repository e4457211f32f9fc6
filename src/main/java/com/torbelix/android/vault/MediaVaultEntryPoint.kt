/*
 * Lets code that cannot take constructor injection fetch the app-wide MediaVaultManager from
 * Hilt's singleton component.
 */
package com.torbelix.android.vault

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface MediaVaultEntryPoint {
    fun mediaVaultManager(): MediaVaultManager
}

/**
 * Each call resolves the entry point again from the application-level component, so it returns
 * whatever binding that component holds.
 */
fun retrieveMediaVaultManager(@ApplicationContext appContext: Context) =
    EntryPointAccessors.fromApplication(appContext, MediaVaultEntryPoint::class.java).mediaVaultManager()
