/*
 * Implements DnsManager by holding the injected default DNS id and repository, and reports the
 * feature as always available and not paid.
 */
package com.torbelix.android.dns

import com.torbelix.android.repo.main.DefaultDnsId

class DnsManagerImpl(
    @DefaultDnsId override val defaultDnsId: Long,
    override val dnsRepository: DnsRepository
) : DnsManager {

    override val available = true

    override val paidFeature = false
}
