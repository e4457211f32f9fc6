/*
 * Implements DnsRepository with no data: every list is empty, single lookups give null, the max id
 * is 0, and inserts are dropped.
 */
package com.torbelix.android.dns

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import javax.inject.Singleton

@Singleton
class DnsRepositoryEmpty : DnsRepository {
    override fun getDnsList(): List<Dns?> {
        return emptyList()
    }

    /**
     * flowOf emits one value and completes, so a collector receives a single empty list and then
     * the flow ends.
     */
    override fun getCustomDnsList(idLimit: Long): Flow<List<Dns?>> {
        return flowOf(emptyList())
    }

    override fun loadDnsList(): Flow<List<Dns?>> {
        return flowOf(emptyList())
    }

    override suspend fun insertCustomDns(dns: Dns) {
        // NOP
    }

    override fun loadDns(id: Long): Flow<Dns?> {
        return flowOf(null)
    }

    override fun getMaxDnsId(): Long {
        return 0L
    }

    override fun getDns(id: Long): Dns? {
        return null
    }

}
