/*
 * Contract for the DNS browser feature, exposing its repository and the default DNS entry id.
 */
package com.torbelix.android.dns

import com.torbelix.android.feature.BrowserFeature
import javax.inject.Singleton

@Singleton
interface DnsManager : BrowserFeature {

    val dnsRepository: DnsRepository

    val defaultDnsId: Long

}
