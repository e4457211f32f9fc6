/*
 * Room entity for the dnses table that stores a named DNS setup in numbered columns, with up to
 * three IPv4 addresses, three IPv6 addresses and three hostnames, plus a TLS flag. The secondary
 * constructor spreads lists into those slots, and only the class itself can set the properties.
 */
package com.torbelix.android.repo.entities.zone

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import com.torbelix.android.repo.main.entities.ATentaData
import java.util.Date

@Entity(tableName = "dnses", inheritSuperIndices = true)
class DnsEntity (id: Long, state: Byte, creationTime: Date,
                  name: String,
                  ipv4_1: String?,
                  ipv4_2: String?,
                  ipv4_3: String?,
                  ipv6_1: String?,
                  ipv6_2: String?,
                  ipv6_3: String?,
                  hostname_1: String?,
                  hostname_2: String?,
                  hostname_3: String?,
                  tlsEnabled: Boolean
): ATentaData(id, state, creationTime) {

    /**
     * Each property starts from the constructor parameter of the same name, and its private setter
     * keeps code outside the class from changing it after construction.
     */
    @ColumnInfo(name = "name")
    var name: String = name
        private set

    @ColumnInfo(name = "ipv4_1")
    var ipv4_1: String? = ipv4_1
        private set

    @ColumnInfo(name = "ipv4_2")
    var ipv4_2: String? = ipv4_2
        private set

    @ColumnInfo(name = "ipv4_3")
    var ipv4_3: String? = ipv4_3
        private set

    @ColumnInfo(name = "ipv6_1")
    var ipv6_1: String? = ipv6_1
        private set

    @ColumnInfo(name = "ipv6_2")
    var ipv6_2: String? = ipv6_2
        private set

    @ColumnInfo(name = "ipv6_3")
    var ipv6_3: String? = ipv6_3
        private set

    @ColumnInfo(name = "hostname_1")
    var hostname_1: String? = hostname_1
        private set

    @ColumnInfo(name = "hostname_2")
    var hostname_2: String? = hostname_2
        private set

    @ColumnInfo(name = "hostname_3")
    var hostname_3: String? = hostname_3
        private set

    @ColumnInfo(name = "tls_enabled")
    var isTlsEnabled: Boolean = tlsEnabled
        private set

    /**
     * Creates a row with state 1 and the current time. List items past index 2 are dropped and
     * missing slots become null; for example, ip4 of [a] gives ipv4_1 = a, with ipv4_2 and ipv4_3
     * null.
     */
    @Ignore
    constructor(id: Long, name: String, tlsEnabled: Boolean, ip4: List<String>, ip6: List<String>, hosts: List<String>): this(id, 1, Date(),
            name, ip4.getOrNull(0), ip4.getOrNull(1), ip4.getOrNull(2), ip6.getOrNull(0),
            ip6.getOrNull(1), ip6.getOrNull(2), hosts.getOrNull(0), hosts.getOrNull(1),
            hosts.getOrNull(2), tlsEnabled)

    override fun toString(): String {
        return "DNS " + id + " (" + name + ") " + (if (isTlsEnabled) "TLS" else "NOT secure") + " IPv4[$ipv4_1, $ipv4_2, $ipv4_3] IPv6[$ipv6_1 $ipv6_2 $ipv6_3] hosts[$hostname_1, $hostname_2, $hostname_3]"
    }

}
