/*
 * Disabled DNS feature that reports itself unavailable and not paid. It keeps the injected default
 * id and serves an empty repository.
 */
package com.torbelix.android.dns

import com.torbelix.android.repo.main.DefaultDnsId

open class DnsManagerEmpty(@DefaultDnsId override val defaultDnsId: Long) : DnsManager {

    override val available: Boolean
        get() = false

    override val paidFeature: Boolean
        get() = false

    /**
     * Each manager instance creates its own empty repository at construction.
     */
    override val dnsRepository: DnsRepository = DnsRepositoryEmpty()
}
