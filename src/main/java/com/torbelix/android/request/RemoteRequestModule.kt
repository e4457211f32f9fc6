/*
 * Tells Hilt to build one RemoteRequestManagerImpl for the whole app, wired to the singleton
 * RequestTunneller from RequestTunnellerModule.
 */
package com.torbelix.android.request

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RemoteRequestModule {

  @Singleton
  @Provides
  fun provideRequestManager(requestTunneller: RequestTunneller): RemoteRequestManager {
    return RemoteRequestManagerImpl(requestTunneller)
  }
}
