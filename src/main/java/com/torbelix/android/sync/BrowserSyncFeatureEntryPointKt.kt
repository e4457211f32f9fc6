/*
 * Looks up the BrowserSyncManager from the application's Hilt singleton component, for callers
 * that cannot receive it by injection; the JvmName fixes the Java class name.
 */
@file:JvmName("BrowserSyncFeatureEntryPointKt")

package com.torbelix.android.sync

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext

fun retrieveBrowserSyncManager(@ApplicationContext appContext: Context): BrowserSyncManager {
    // Hilt resolves the application from the passed context, so any context of the app works.
    val appEntryPoint =
        EntryPointAccessors.fromApplication(appContext, BrowserSyncFeatureEntryPoint::class.java)
    return appEntryPoint.browserSyncManager()
}
