/*
 * Describes a DNS server entry that is both a model and Parcelable. It holds three IPv4, three
 * IPv6 and three hostname slots, plus derived address lists and custom and validity flags.
 */
package com.torbelix.android.dns

import android.os.Parcelable
import com.torbelix.android.repo.data.IModel

interface Dns : IModel, Parcelable {

    var name: String
    var ipv4_1: String?
    var ipv4_2: String?
    var ipv4_3: String?
    var ipv6_1: String?
    var ipv6_2: String?
    var ipv6_3: String?
    var hostname_1: String?
    var hostname_2: String?
    var hostname_3: String?
    var isTlsEnabled: Boolean
    var active: Int?

    val addresses: List<String>

    val hostNames: List<String>

    val ip4Addresses: List<String>

    val ip6Addresses: List<String>

    val isCustom: Boolean

    val isValid: Boolean

    companion object {
        /**
         * DnsImpl.isCustom treats ids above this as custom, so ids up to 99 count as built-in.
         */
        const val DEFAULT_DNS_ID_LIMIT = 99
    }
}
