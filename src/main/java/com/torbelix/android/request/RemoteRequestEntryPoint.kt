/*
 * Lets code outside Hilt injection reach the singleton RemoteRequestManager: the entry point is
 * installed in the singleton component, and retrieveRequestManager looks it up from the
 * application context on each call.
 */
package com.torbelix.android.request

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RemoteRequestEntryPoint {
    fun remoteRequest(): RemoteRequestManager
}

fun retrieveRequestManager(@ApplicationContext appContext: Context): RemoteRequestManager {
  return EntryPointAccessors.fromApplication(
      appContext,
      RemoteRequestEntryPoint::class.java).remoteRequest()
}
