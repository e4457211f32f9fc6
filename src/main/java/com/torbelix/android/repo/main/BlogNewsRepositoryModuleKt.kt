/*
 * Hands the singleton BlogNewsRepository to code outside injection by reading it from the
 * application's Hilt component. The JvmName lets Java call it as a static method of
 * BlogNewsRepositoryModuleKt.
 */
@file:JvmName("BlogNewsRepositoryModuleKt")

package com.torbelix.android.repo.main

import android.content.Context

import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext

fun retrieveBlogNewsRepository(
    @ApplicationContext appContext: Context
): BlogNewsRepository {
    // Look up the entry point on the application's Hilt component
    val daggerComponent = EntryPointAccessors.fromApplication(
        appContext,
        BlogNewsRepositoryModule.BlogNewsEntryPoint::class.java
    )

    // This is the same instance that injection provides, because the binding is scoped to
    // SingletonComponent.
    return daggerComponent.blogNewsRepository()
}
