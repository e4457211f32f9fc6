/*
 * Hilt entry point, installed in the singleton component, that hands out the DnsManager binding.
 */
package com.torbelix.android.dns

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DnsEntryPoint {
    fun dnsManager(): DnsManager
}
