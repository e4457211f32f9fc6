/*
 * Exposes the application-wide MetaFsManager and MetaFsRepository to code that Hilt cannot inject
 * into, by resolving a Hilt entry point from the application context on each call. The no-argument
 * overloads pass MetaFsModule.context to the context-taking ones.
 */
package com.torbelix.android.metafs.util

import android.content.Context
import com.torbelix.android.metafs.MetaFsModule
import com.torbelix.android.metafs.data.MetaFsManager
import com.torbelix.android.metafs.data.MetaFsRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so both accessors return the singleton-scoped bindings.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MetaFsEntryPoint {
    fun metaFsManager(): MetaFsManager
    fun metaFsRepository(): MetaFsRepository
}

fun retrieveMetaFsManager(@ApplicationContext appContext: Context): MetaFsManager {
    // fromApplication resolves the application from the given context, and nothing is cached, so
    // each call repeats the lookup.
    val hiltEntryPoint = EntryPointAccessors.fromApplication(
        appContext,
        MetaFsEntryPoint::class.java
    )
    return hiltEntryPoint.metaFsManager()
}

fun retrieveMetaFsRepository(@ApplicationContext appContext: Context): MetaFsRepository {
    val hiltEntryPoint = EntryPointAccessors.fromApplication(
        appContext,
        MetaFsEntryPoint::class.java
    )
    return hiltEntryPoint.metaFsRepository()
}

fun retrieveMetaFsManager(): MetaFsManager {
    return retrieveMetaFsManager(MetaFsModule.context)
}

fun retrieveMetaFsRepository(): MetaFsRepository {
    return retrieveMetaFsRepository(MetaFsModule.context)
}
