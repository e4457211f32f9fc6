/*
 * Parcelable Dns implementation whose every field has a default, so it can be built with no
 * arguments, giving id 0, an empty name, no addresses, TLS off and active set to 1.
 */
package com.torbelix.android.dns

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties; the var fields let
 * callers edit name, addresses and flags after creation, while id and the list references stay
 * fixed.
 */
@Parcelize
class DnsPlaceholder(
    override val id: Long = 0L,
    override var name: String = "",
    override var ipv4_1: String? = null,
    override var ipv4_2: String? = null,
    override var ipv4_3: String? = null,
    override var ipv6_1: String? = null,
    override var ipv6_2: String? = null,
    override var ipv6_3: String? = null,
    override var hostname_1: String? = null,
    override var hostname_2: String? = null,
    override var hostname_3: String? = null,
    override var isTlsEnabled: Boolean = false,
    override var active: Int? = 1,
    @IgnoredOnParcel
    override val ip4Addresses: MutableList<String> = arrayListOf(),
    @IgnoredOnParcel
    override val ip6Addresses: MutableList<String> = arrayListOf(),
    @IgnoredOnParcel
    override val hostNames: MutableList<String> = arrayListOf(),
    override val addresses: MutableList<String> = arrayListOf(),
    override val isValid: Boolean = false,
    override val isCustom: Boolean = false
) : Dns
