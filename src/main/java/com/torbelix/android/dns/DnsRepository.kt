/*
 * Declares the DNS data source: blocking lookups, Flow streams of lists or single entries, and a
 * suspending insert for custom entries.
 */
package com.torbelix.android.dns

import kotlinx.coroutines.flow.Flow
import javax.inject.Singleton

@Singleton
interface DnsRepository {
    fun getDnsList(): List<Dns?>
    fun getCustomDnsList(idLimit: Long): Flow<List<Dns?>>
    fun loadDnsList() : Flow<List<Dns?>>
    suspend fun insertCustomDns(dns: Dns) : Unit
    fun loadDns(id: Long) : Flow<Dns?>
    fun getMaxDnsId(): Long
    fun getDns(id: Long): Dns?
}
