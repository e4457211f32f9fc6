/*
 * Supplies Hilt with one app-wide RequestTunneller, created as a RequestTunnellerImpl from the
 * tunneller package.
 */
package com.torbelix.android.request

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import tunneller.RequestTunnellerImpl
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RequestTunnellerModule {

  @Singleton
  @Provides
  fun provideRequestTunneller(): RequestTunneller {
    return RequestTunnellerImpl()
  }
}
