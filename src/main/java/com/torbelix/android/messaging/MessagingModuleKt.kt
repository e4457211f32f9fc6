/*
 * Fixes the Java class name for this top-level function. retrieveMessageCenter reads MessageCenter
 * from the application's singleton component through the entry point.
 */
@file:JvmName("MessagingModuleKt")

package com.torbelix.android.messaging

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext

@Suppress("unused")
fun retrieveMessageCenter(@ApplicationContext appContext: Context): MessageCenter =
        EntryPointAccessors.fromApplication(appContext, MessagingModule.MessagingEntryPoint::class.java).messageCenter()
