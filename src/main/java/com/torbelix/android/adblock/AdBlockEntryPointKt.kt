@file:JvmName("AdBlockEntryPointKt")

package com.torbelix.android.adblock

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext

/** Retrieves the [AdBlockManager] from the singleton component through [AdBlockEntryPoint]. */
fun retrieveAdBlockManager(@ApplicationContext appContext: Context): AdBlockManager =
    EntryPointAccessors.fromApplication(appContext, AdBlockEntryPoint::class.java).adblockManager()
