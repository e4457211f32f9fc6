/*
 * Lists public DNS resolver addresses per provider and, on first use of the object, seeds one
 * DnsData with a single server from each list. Within a list, IPv4 entries come first, then a null
 * separator, then IPv6 entries. Lists that hold only IPv4 entries have no separator.
 */
package com.torbelix.android.utils

import elbero.DnsData

object DnsUtils {
    val TENTA_IPS: Array<String?> = arrayOf(
        "203.0.113.100",       /*	IPv4	*/
        "203.0.113.101"
    )         /*	IPv4	*/

    val GOOGLE_IPS: Array<String?> = arrayOf(
        "8.8.8.8",      /*	IPv4	*/
        "8.8.4.4",      /*	IPv4	*/
        null,
        "2001:4860:4860::8888",     /*	IPv6	*/
        "2001:4860:4860::8844"
    )     /*	IPv6	*/

    val OPENNIC_IPS: Array<String?> = arrayOf(
        "185.190.82.182",       /*	IPv4	*/
        "185.121.177.177",  /*	IPv4	*/
        "185.121.177.53",   /*	IPv4	*/
        null,
        "2a0b:1904:0:53::",        /*	IPv6	*/
        "2a05:dfc7:5::53",  /*	IPv6	*/
        "2a05:dfc7:5::5353"
    )    /*	IPv6	*/


    val LEVEL3_IPS: Array<String?> = arrayOf(
        "209.244.0.3",      /*	IPv4	*/
        "209.244.0.4"
    )        /*	IPv4	*/

    val OPENDNS_IPS: Array<String?> = arrayOf(
        "208.67.222.222",   /*	IPv4	*/
        "208.67.220.220",   /*	IPv4	*/
        null,
        "2620:0:ccc::2",        /*	IPv6	*/
        "2620:0:ccd::2"
    )      /*	IPv6	*/

    val CLOUDFLARE_IPS: Array<String?> = arrayOf(
        "1.0.0.1",      /*	IPv4	*/
        "1.1.1.1",      /*	IPv4	*/
        null,
        "2606:4700:4700::1001",     /*	IPv6	*/
        "2606:4700:4700::1111"
    )     /*	IPv6	*/

    val QUAD9_IPS: Array<String?> = arrayOf(
        "9.9.9.9",          /*	IPv4	*/
        "9.9.9.10",         /*	IPv4	*/
        null,
        "2620:fe::fe",      /*	IPv6	*/
        "2620:fe::10"
    )          /*	IPv6	*/

    @JvmField
    val dnsData: DnsData

    init {
        dnsData = DnsData()
        // The order of this array sets the order in which servers are added, seven in all, with
        // Google first and Quad9 last.
        arrayOf(
            GOOGLE_IPS, /*  Google */
            TENTA_IPS,
            OPENNIC_IPS,  /*  OpenNic */
            LEVEL3_IPS, /*  Level3 */
            OPENDNS_IPS,  /*  OpenDNS */
            CLOUDFLARE_IPS, /*  Cloudflare */
            QUAD9_IPS, /*  Quad9 */
        ).forEach {
            // Only index 0 is taken, so each provider contributes just its first IPv4 address. The
            // IPv6 entries and null separators are never added.
            it[0].apply {
                dnsData.serverList.addServer(this)
            }
        }
    }
}
