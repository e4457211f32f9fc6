/*
 * Enumerates built-in DNS providers with fixed ids 1 through 7, a display name, up to three IPv4
 * and three IPv6 addresses, up to three hostnames, a TLS flag and an active value; null marks an
 * empty slot.
 */
package com.torbelix.android.dns

enum class DnsType(val id: Long, val dnsName: String,
                   val ipv4_1: String?, val ipv4_2: String?, val ipv4_3: String?,
                   val ipv6_1: String?, val ipv6_2: String?, val ipv6_3: String?,
                   val hostname_1: String?, val hostname_2: String?, val hostname_3: String?,
                   val isTlsEnabled: Boolean, val active: Int?) {
    /**
     * Only entry with active 0; every other entry uses 1. Both hostname slots hold the same name,
     * TLS is on, and all IPv6 slots are null.
     */
    TENTA_DNS(1L, "Example Secure DNS - Beta",
        "203.0.113.100",
        "203.0.113.101",
        null,
        null,
        null,
        null,
        "dns.vendor.example",
        "dns.vendor.example",
        null,
        true,
        0
    ),
    /**
     * No hostnames and TLS off; the entries with TLS on (ids 1, 6 and 7) are exactly those that
     * give hostnames.
     */
    GOOGLE_DNS(2L, "Google",
        "8.8.8.8",
        "8.8.4.4",
        null,
        "2001:4860:4860::8888",
        "2001:4860:4860::8844",
        null,
        null,
        null,
        null,
        false,
        1
    ),
    /**
     * Only entry that fills all three IPv4 and all three IPv6 slots.
     */
    OPENNIC_DNS(3L, "OpenNIC",
        "185.190.82.182",
        "185.121.177.177",
        "185.121.177.53",
        "2a0b:1904:0:53::",
        "2a05:dfc7:5::53",
        "2a05:dfc7:5::5353",
        null,
        null,
        null,
        false,
        1
    ),
    LEVEL3_DNS(4L, "Level3", "209.244.0.3", "209.244.0.4",
        null, null, null, null,
        null, null, null,false,
        1
    ),
    OPENDNS_DNS(5L, "OpenDNS", "208.67.222.222", "208.67.220.220",
        null, "2620:0:ccc::2", "2620:0:ccd::2", null,
        null, null, null, false,
        1
    ),
    CLOUDFLARE_DNS(6L, "Cloudflare", "1.0.0.1", "1.1.1.1",
        null, "2606:4700:4700::1001", "2606:4700:4700::1111", null,
        "cloudflare-dns.com", "cloudflare-dns.com", null, true,
        1
    ),
    QUAD9_DNS(7L, "Quad9", "9.9.9.9", "9.9.9.10",
        null, "2620:fe::fe", "2620:fe::10", null,
        "dns.quad9.net", "dns.quad9.net", null, true,
        1
    );

    /**
     * Lets an entry omit hostname_3 and active: the delegation passes null for the third hostname
     * and 1 for active, so an 11-argument call yields an active value of 1.
     */
    constructor(id: Long, dnsName: String,
                ipv4_1: String?, ipv4_2: String?, ipv4_3: String?,
                ipv6_1: String?, ipv6_2: String?, ipv6_3: String?,
                hostname_1: String?, hostname_2: String?,
                tlsEnabled: Boolean
    ): this(id, dnsName, ipv4_1, ipv4_2, ipv4_3, ipv6_1, ipv6_2, ipv6_3,
        hostname_1, hostname_2, null, tlsEnabled, 1) {
    }
}
