/*
 * Lets code outside Hilt injection reach the singleton WebShieldManager: retrieveWebShieldManager
 * looks up this entry point on the application component and returns its manager.
 */
package com.torbelix.android.webshield

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface WebShieldEntryPoint {
    fun webShieldManager(): WebShieldManager
}
internal fun retrieveWebShieldManager(@ApplicationContext appContext: Context) : WebShieldManager {
    val entryPoint = EntryPointAccessors.fromApplication(appContext, WebShieldEntryPoint::class.java)
    return entryPoint.webShieldManager()
}
