/*
 * Stores a DNS entry as Room columns and as a parcel. The init block expands the nine nullable
 * slot fields into three lists once, at construction. addresses, isCustom and isValid are
 * recomputed from those lists and the id on every read. Because the lists are filled only in init,
 * later writes to the slot vars do not change them.
 */
package com.torbelix.android.dns

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.torbelix.android.dns.Dns.Companion.DEFAULT_DNS_ID_LIMIT
import kotlinx.parcelize.Parcelize

@Parcelize
class DnsImpl(
    @ColumnInfo(name = "_id")
    override val id: Long = 0,
    @ColumnInfo(name = "name")
    override var name: String,
    @ColumnInfo(name = "ipv4_1")
    override var ipv4_1: String? = null,
    @ColumnInfo(name = "ipv4_2")
    override var ipv4_2: String? = null,
    @ColumnInfo(name = "ipv4_3")
    override var ipv4_3: String? = null,
    @ColumnInfo(name = "ipv6_1")
    override var ipv6_1: String? = null,
    @ColumnInfo(name = "ipv6_2")
    override var ipv6_2: String? = null,
    @ColumnInfo(name = "ipv6_3")
    override var ipv6_3: String? = null,
    @ColumnInfo(name = "hostname_1")
    override var hostname_1: String? = null,
    @ColumnInfo(name = "hostname_2")
    override var hostname_2: String? = null,
    @ColumnInfo(name = "hostname_3")
    override var hostname_3: String? = null,
    @ColumnInfo(name = "tls_enabled")
    override var isTlsEnabled: Boolean = true,
    @ColumnInfo(name = "active")
    override var active: Int? = 1
) : Dns, Parcelable {

    @Ignore
    override val ip4Addresses: MutableList<String> = mutableListOf()

    @Ignore
    override val ip6Addresses: MutableList<String> = mutableListOf()

    @Ignore
    override val hostNames: MutableList<String> = mutableListOf()

    override val addresses: List<String>
        get() {
            // Builds a new list on each read, IPv4 entries first and then IPv6. For example, two
            // IPv4 and one IPv6 address give three elements with the IPv6 last. Hostnames are
            // never included.
            val addresses = mutableListOf<String>()
            addresses.addAll(ip4Addresses)
            addresses.addAll(ip6Addresses)
            return addresses
        }

    /**
     * For example, id 99 is built-in and id 100 is custom; the default id 0 is not custom.
     */
    override val isCustom: Boolean
        get() = id > DEFAULT_DNS_ID_LIMIT

    /**
     * Requires at least one IPv4 or IPv6 address, and, when TLS is on, at least one hostname. For
     * example, TLS on with addresses but no hostnames is invalid.
     */
    override val isValid: Boolean
        get() = (ip4Addresses.isNotEmpty() || ip6Addresses.isNotEmpty()) &&
                (!isTlsEnabled || !hostNames.isNullOrEmpty())


    /* ------------------------------------------------------------------------
     * Class methods
     * ------------------------------------------------------------------------ */

    init {
        // listOfNotNull drops null slots and the isBlank check drops blank ones, while slot order
        // 1 to 3 is kept.
        listOfNotNull(ipv4_1, ipv4_2, ipv4_3).forEach {
            if (!it.isBlank()) {
                ip4Addresses.add(it)
            }
        }
        listOfNotNull(ipv6_1, ipv6_2, ipv6_3).forEach {
            if (!it.isBlank()) {
                ip6Addresses.add(it)
            }
        }
        listOfNotNull(hostname_1, hostname_2, hostname_3).forEach {
            if (!it.isBlank()) {
                hostNames.add(it)
            }
        }
    }

    /**
     * Prints the raw slot fields, nulls included, rather than the filtered lists.
     */
    override fun toString(): String {
        return "DNS $id" +
                " ($name)" +
                (if (isTlsEnabled) " TLS" else " NOT secure") +
                " IPv4[$ipv4_1, $ipv4_2, $ipv4_3]" +
                " IPv6[$ipv6_1 $ipv6_2 $ipv6_3]" +
                " hosts[$hostname_1, $hostname_2, $hostname_3]"
    }

}
