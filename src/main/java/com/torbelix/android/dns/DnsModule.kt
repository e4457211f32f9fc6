/*
 * Registers a Hilt binding that builds DnsManagerImpl from the qualified default DNS id and the
 * repository.
 */
package com.torbelix.android.dns

import com.torbelix.android.repo.main.DefaultDnsId
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DnsModule {

    /**
     * Singleton scope means one manager instance is shared for the whole application component.
     */
    @Singleton
    @Provides
    fun provideDnsManager(
        @DefaultDnsId
        defaultDnsId: Long,
        dnsRepository: DnsRepository
    ): DnsManager = DnsManagerImpl(defaultDnsId, dnsRepository)

}
