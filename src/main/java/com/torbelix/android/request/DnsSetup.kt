/*
 * Describes one custom resolver setup: server addresses, server names, a TLS flag, and an id that
 * keys reuse of resolver state.
 */
package com.torbelix.android.request

data class DnsSetup(val id: Long = 0,
                    val isTlsEnabled: Boolean = false,
                    val hostNames: MutableList<String> = mutableListOf(),
                    val ipAddresses: MutableList<String> = mutableListOf())
